/*
 * Connects an AIR native extension to Firebase authentication on Android. getFunctions tells the
 * runtime which handler object answers each ActionScript function name. The constructor registers
 * this context with the AIR activity wrapper. Activity results and lifecycle state changes are
 * then forwarded to a FirebaseAuthController, but only once controller() has created it. dispose
 * undoes the registration and releases the controller. dispatchEvent sends status events back to
 * ActionScript.
 */
package com.elsarix.extension.firebase.auth;

import android.content.Intent;
import android.content.res.Configuration;

import com.adobe.air.ActivityResultCallback;
import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.StateChangeCallback;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.firebase.auth.controller.FirebaseAuthController;
import com.elsarix.extension.firebase.auth.functions.CheckLaunchOptionsFunction;
import com.elsarix.extension.firebase.auth.functions.CreateUserWithEmailAndPasswordFunction;
import com.elsarix.extension.firebase.auth.functions.FetchSignInMethodsForEmailFunction;
import com.elsarix.extension.firebase.auth.functions.GetCurrentUserFunction;
import com.elsarix.extension.firebase.auth.functions.GetLanguageCodeFunction;
import com.elsarix.extension.firebase.auth.functions.ImplementationFunction;
import com.elsarix.extension.firebase.auth.functions.IsSignInWithEmailLinkFunction;
import com.elsarix.extension.firebase.auth.functions.IsSignedInFunction;
import com.elsarix.extension.firebase.auth.functions.IsSupportedFunction;
import com.elsarix.extension.firebase.auth.functions.SendPasswordResetEmailFunction;
import com.elsarix.extension.firebase.auth.functions.SendSignInLinkToEmailFunction;
import com.elsarix.extension.firebase.auth.functions.SetLanguageCodeFunction;
import com.elsarix.extension.firebase.auth.functions.SignInAnonymouslyFunction;
import com.elsarix.extension.firebase.auth.functions.SignInWithCredentialFunction;
import com.elsarix.extension.firebase.auth.functions.SignInWithCustomTokenFunction;
import com.elsarix.extension.firebase.auth.functions.SignInWithEmailAndPasswordFunction;
import com.elsarix.extension.firebase.auth.functions.SignInWithEmailLinkFunction;
import com.elsarix.extension.firebase.auth.functions.SignOutFunction;
import com.elsarix.extension.firebase.auth.functions.StartSignInWithProviderFunction;
import com.elsarix.extension.firebase.auth.functions.UseAppLanguageFunction;
import com.elsarix.extension.firebase.auth.functions.VerifyPhoneNumberFunction;
import com.elsarix.extension.firebase.auth.functions.VersionFunction;
import com.elsarix.extension.firebase.auth.functions.user.DeleteUserFunction;
import com.elsarix.extension.firebase.auth.functions.user.GetIdTokenFunction;
import com.elsarix.extension.firebase.auth.functions.user.IsAnonymousFunction;
import com.elsarix.extension.firebase.auth.functions.user.LinkWithCredentialFunction;
import com.elsarix.extension.firebase.auth.functions.user.ReauthenticateFunction;
import com.elsarix.extension.firebase.auth.functions.user.ReloadFunction;
import com.elsarix.extension.firebase.auth.functions.user.SendEmailVerificationFunction;
import com.elsarix.extension.firebase.auth.functions.user.UnlinkFunction;
import com.elsarix.extension.firebase.auth.functions.user.UpdateEmailFunction;
import com.elsarix.extension.firebase.auth.functions.user.UpdatePasswordFunction;
import com.elsarix.extension.firebase.auth.functions.user.UpdateProfileFunction;
import com.elsarix.extension.firebase.auth.functions.user.VerifyBeforeUpdateEmailFunction;

import java.util.HashMap;
import java.util.Map;

public class AuthContext
        extends FREContext
        implements IExtensionContext, ActivityResultCallback, StateChangeCallback
{
    public static final String TAG = "AuthContext";

    public boolean v = true;


    ///////////////////////////////////////////////////////////////////////
    ///
    /// Creation
    ///
    ///////////////////////////////////////////////////////////////////////

    public AuthContext()
    {
        // Registration happens here, in the constructor, so callbacks can arrive before any
        // controller exists; the null checks in the listener methods drop those early callbacks.
        _aaw = AndroidActivityWrapper.GetAndroidActivityWrapper();
        _aaw.addActivityResultListener( this );
        _aaw.addActivityStateChangeListner( this );
    }


    /**
     * Listeners are removed before the wrapper reference is cleared, so the wrapper stops calling
     * into a disposed context. Each branch checks for null and then clears its field, so a second
     * call does nothing.
     */
    public void dispose()
    {
        if (_aaw != null)
        {
            _aaw.removeActivityResultListener( this );
            _aaw.removeActivityStateChangeListner( this );
            _aaw = null;
        }
        // Once the controller is cleared, a later call to controller() builds a fresh one with
        // none of the old controller's state.
        if (_controller != null)
        {
            _controller.dispose();
            _controller = null;
        }
    }

    public Map<String, FREFunction> getFunctions()
    {
        // Each call builds a new map with new handler instances. The keys are the names the
        // ActionScript side calls by, so renaming a key breaks that call on the AIR side.
        Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();

        functionMap.put( "isSupported", new IsSupportedFunction() );
        functionMap.put( "version", new VersionFunction() );
        functionMap.put( "implementation", new ImplementationFunction() );

        functionMap.put( "isSignedIn", new IsSignedInFunction() );
        functionMap.put( "getCurrentUser", new GetCurrentUserFunction() );
        functionMap.put( "signOut", new SignOutFunction() );

        functionMap.put( "useAppLanguage", new UseAppLanguageFunction() );
        functionMap.put( "setLanguageCode", new SetLanguageCodeFunction() );
        functionMap.put( "getLanguageCode", new GetLanguageCodeFunction() );

        //	Email
        functionMap.put( "createUserWithEmailAndPassword", new CreateUserWithEmailAndPasswordFunction() );
        functionMap.put( "signInWithEmailAndPassword", new SignInWithEmailAndPasswordFunction() );
        functionMap.put( "sendPasswordResetEmail", new SendPasswordResetEmailFunction() );
        functionMap.put( "sendSignInLinkToEmail", new SendSignInLinkToEmailFunction() );
        functionMap.put( "isSignInWithEmailLink", new IsSignInWithEmailLinkFunction() );
        functionMap.put( "signInWithEmailLink", new SignInWithEmailLinkFunction() );
        functionMap.put( "fetchSignInMethodsForEmail", new FetchSignInMethodsForEmailFunction() );

        //	Other credential providers
        functionMap.put( "checkLaunchOptions", new CheckLaunchOptionsFunction() );
        functionMap.put( "signInAnonymously", new SignInAnonymouslyFunction() );
        functionMap.put( "signInWithCredential", new SignInWithCredentialFunction() );
        functionMap.put( "verifyPhoneNumber", new VerifyPhoneNumberFunction() );
        functionMap.put( "signInWithCustomToken", new SignInWithCustomTokenFunction() );
        functionMap.put( "startSignInWithProvider", new StartSignInWithProviderFunction() );

        //	User functions
        functionMap.put( "user_isAnonymous", new IsAnonymousFunction() );
        functionMap.put( "user_getToken", new GetIdTokenFunction() );
        functionMap.put( "user_updateEmail", new UpdateEmailFunction() );
        functionMap.put( "user_verifyBeforeUpdateEmail", new VerifyBeforeUpdateEmailFunction() );
        functionMap.put( "user_updatePassword", new UpdatePasswordFunction() );
        functionMap.put( "user_updateProfile", new UpdateProfileFunction() );
        functionMap.put( "user_sendEmailVerification", new SendEmailVerificationFunction() );
        functionMap.put( "user_deleteUser", new DeleteUserFunction() );
        functionMap.put( "user_reauthenticate", new ReauthenticateFunction() );
        functionMap.put( "user_linkWithCredential", new LinkWithCredentialFunction() );
        functionMap.put( "user_unlink", new UnlinkFunction() );
        functionMap.put( "user_reload", new ReloadFunction() );

        return functionMap;
    }


    ///////////////////////////////////////////////////////////////////////
    ///
    /// Controller
    ///
    ///////////////////////////////////////////////////////////////////////

    public FirebaseAuthController controller()
    {
        // The controller is built on the first request and reused afterwards, so every caller of
        // this method shares one instance and its state until dispose clears it.
        if (_controller == null)
        {
            _controller = new FirebaseAuthController( this );
        }
        return _controller;
    }

    /**
     * Stays null until controller() is first called and becomes null again after dispose; the
     * lifecycle callbacks rely on this to skip forwarding.
     */
    private FirebaseAuthController _controller = null;


    ///////////////////////////////////////////////////////////////////////
    ///
    /// Lifecycle listeners
    ///
    ///////////////////////////////////////////////////////////////////////

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        // A result that arrives while no controller exists is dropped, not queued. A flow started
        // through the controller therefore needs the controller to stay alive until its result
        // returns.
        if (_controller != null)
        {
            _controller.onActivityResult( requestCode, resultCode, data );
        }
    }


    @Override
    public void onActivityStateChanged( AndroidActivityWrapper.ActivityState state )
    {
        if (_controller != null)
        {
            // Each wrapper state maps to the controller hook of the same meaning. For example,
            // PAUSED calls onPause and STOPPED calls onStop. Any state not listed here falls to
            // the default case and is ignored.
            switch (state)
            {
                case RESUMED:   _controller.onResume();   break;
                case PAUSED:    _controller.onPause();    break;
                case STARTED:   _controller.onStart();    break;
                case RESTARTED: _controller.onRestart();  break;
                case STOPPED:   _controller.onStop();     break;
                case DESTROYED: _controller.onDestroy();  break;

                default:
                    break;
            }
        }
    }

    /**
     * Configuration changes are not passed to the controller; the empty body only fulfils
     * StateChangeCallback.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
    }

    ///////////////////////////////////////////////////////////////////////
    ///
    /// INTERNALS
    ///
    ///////////////////////////////////////////////////////////////////////

    /**
     * Dispatches a status event to the AIR side. Any failure while
     * dispatching is ignored.
     *
     * @param code  The event code
     * @param level The event level
     */
    @Override
    public void dispatchEvent( String code, String level )
    {
        // dispatchStatusEventAsync queues the event for the ActionScript extension context and
        // returns before any listener runs. Callers cannot tell whether the event was delivered.
        try
        {
            dispatchStatusEventAsync( code, level );
        }
        catch (Exception e)
        {
        }
    }


    /**
     * Set in the constructor and cleared by dispose; the non-null check in dispose means listeners
     * are unregistered only once.
     */
    private AndroidActivityWrapper _aaw;

}
