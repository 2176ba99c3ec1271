package com.elsarix.extension.firebase.auth.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.auth.AuthContext;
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
    protected abstract Object run( AuthContext context, FREObject[] args ) throws Exception;

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        try
        {
            Object result = run( (AuthContext) context, args );
            if (result instanceof Boolean) return FREObject.newObject( (Boolean) result );
            return result == null ? null : FREObject.newObject( (String) result );
        }
        catch (Exception e)
        {
            Logger.d( TAG, getClass().getSimpleName(), e );
        }
        return null;
    }

    /**
     * A String argument; null stays null.
     */
    protected static String string( FREObject arg ) throws Exception
    {
        return arg == null ? null : arg.getAsString();
    }

    /**
     * The credential from the arguments (provider, token, secret).
     */
    protected static AuthCredential credential( FREObject[] args ) throws Exception
    {
        String provider = string( args[0] ), token = string( args[1] ), secret = string( args[2] );
        switch (provider)
        {
            case "password": return EmailAuthProvider.getCredential( token, secret );
            case "phone":    return PhoneAuthProvider.getCredential( token, secret );
            default:         return OAuthProvider.newCredentialBuilder( provider ).setIdToken( token ).setAccessToken( secret ).build();
        }
    }
}
