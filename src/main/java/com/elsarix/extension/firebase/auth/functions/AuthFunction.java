/*
 * Base of every function AIR can call. call wraps the context and arguments in a Call, runs the
 * subclass's run, and turns a Boolean or String result into an FREObject. Any exception, whether
 * from reading arguments, a cast or the controller, is logged under the subclass's name, and AIR
 * then gets null.
 */
package com.elsarix.extension.firebase.auth.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.auth.AuthContext;
import com.elsarix.extension.firebase.auth.controller.FirebaseAuthController;
import com.elsarix.extension.firebase.auth.controller.FirebaseUserController;
import com.elsarix.extension.firebase.auth.util.Logger;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.OAuthProvider;
import com.google.firebase.auth.PhoneAuthProvider;

/**
 * The part every function shares: a function that cannot read its arguments logs and returns null.
 */
public abstract class AuthFunction implements FREFunction
{
    public static final String TAG = AuthFunction.class.getSimpleName();

    /**
     * Reads the arguments and calls the controller; returns a Boolean, a String or null.
     */
    protected abstract Object run( Call call ) throws Exception;

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        try
        {
            // AuthExtension only ever creates AuthContext, so this cast holds for the contexts it
            // made.
            Object result = run( new Call( (AuthContext) context, args ) );
            if (result instanceof Boolean) return FREObject.newObject( (Boolean) result );
            // A result of any other type fails the String cast and ends in the catch, so AIR gets
            // null, just as for a void function.
            return result == null ? null : FREObject.newObject( (String) result );
        }
        catch (Exception e)
        {
            Logger.d( TAG, getClass().getSimpleName(), e );
        }
        return null;
    }

    /**
     * One call's context and arguments.
     */
    protected static class Call
    {
        private final AuthContext _context;
        private final FREObject[] _args;

        Call( AuthContext context, FREObject[] args )
        {
            _context = context;
            _args = args;
        }

        public FirebaseAuthController controller()
        {
            return _context.controller();
        }

        public FirebaseUserController user()
        {
            return _context.controller().user();
        }

        /**
         * A String argument; null stays null.
         */
        public String string( int i ) throws Exception
        {
            // An index past the supplied arguments throws, and the call then returns null.
            return _args[i] == null ? null : _args[i].getAsString();
        }

        public boolean bool( int i ) throws Exception
        {
            // Unlike string, a null argument here throws, so the call returns null.
            return _args[i].getAsBool();
        }

        /**
         * The credential from the arguments (provider, token, secret).
         */
        public AuthCredential credential() throws Exception
        {
            String provider = string( 0 ), token = string( 1 ), secret = string( 2 );
            // A null provider throws in the switch, so the call returns null. Examples:
            // ("password", email, password), ("phone", verificationId, smsCode), or ("google.com",
            // idToken, accessToken) for any other provider ID.
            switch (provider)
            {
                case "password": return EmailAuthProvider.getCredential( token, secret );
                case "phone":    return PhoneAuthProvider.getCredential( token, secret );
                default:         return OAuthProvider.newCredentialBuilder( provider ).setIdToken( token ).setAccessToken( secret ).build();
            }
        }
    }
}
