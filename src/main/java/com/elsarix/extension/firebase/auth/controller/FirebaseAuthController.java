/*
 * Turns each auth request from the function layer into a Firebase call and reports the
 * asynchronous outcome to AIR through the context's dispatchEvent, with completion listeners bound
 * to the host activity. The sign-in calls share signIn, which sends SIGN_IN on success and on
 * failure. The email-link, method-lookup and phone flows attach their own listeners. A phone
 * verification that completes on its own feeds its credential back into signInWithCredential.
 * Every controller uses the default FirebaseAuth instance, so they all see the same signed-in
 * user, and user() hands out the controller for per-user calls.
 */
package com.elsarix.extension.firebase.auth.controller;

import android.content.Intent;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.firebase.auth.events.FirebaseUserEvent;
import com.elsarix.extension.firebase.auth.util.Logger;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.ActionCodeSettings;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.OAuthProvider;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

/**
 * Runs the auth operations and reports each async result as a FirebaseUserEvent, like
 * FirebaseUserController, which it holds for the user functions. A true return only means the
 * request was started.
 */
public class FirebaseAuthController
{
    public static final String TAG = FirebaseAuthController.class.getSimpleName();


    /**
     * Supplies the activity that listeners and provider sign-in are bound to, and the channel that
     * events go out on.
     */
    private IExtensionContext _extContext;
    private FirebaseAuth _auth;
    private FirebaseUserController _userController;


    public FirebaseAuthController (IExtensionContext context)
    {
        _extContext = context;
        _auth = FirebaseAuth.getInstance();
        _userController = new FirebaseUserController( context );
    }

    public FirebaseUserController user()
    {
        return _userController;
    }

    /**
     * Only drops the user controller, so user() returns null afterwards; _auth and the context are
     * kept.
     */
    public void dispose()
    {
        _userController = null;
    }


    //	No flow of this extension needs the activity's lifecycle.
    public void onActivityResult( int requestCode, int resultCode, Intent data ) {}
    public void onResume() {}
    public void onPause() {}
    public void onStart() {}
    public void onRestart() {}
    public void onStop() {}
    public void onDestroy() {}


    /**
     * Answers from the user FirebaseAuth holds right now, so a sign-in whose task has not
     * completed yet still reads as false.
     */
    public boolean isSignedIn()
    {
        return _auth.getCurrentUser() != null;
    }

    /**
     * The signed-in user as JSON, or null when nobody is signed in.
     */
    public String getCurrentUser() throws Exception
    {
        FirebaseUser user = _auth.getCurrentUser();
        // Android's JSONObject.put removes the key when the value is null, so a user with no phone
        // number or name has that key missing, not set to null.
        if (user == null) return null;
        JSONObject json = new JSONObject();
        json.put( "uid", user.getUid() );
        json.put( "email", user.getEmail() );
        json.put( "displayName", user.getDisplayName() );
        // The photo Uri is serialised through its toString, which gives the plain URL string that
        // readers get back.
        json.put( "photoUrl", user.getPhotoUrl() );
        json.put( "phoneNumber", user.getPhoneNumber() );
        json.put( "isAnonymous", user.isAnonymous() );
        json.put( "isEmailVerified", user.isEmailVerified() );
        return json.toString();
    }

    public boolean signOut()
    {
        Logger.d( TAG, "signOut()" );
        _auth.signOut();
        // Sign-out is synchronous, so a task that has already completed with no result is
        // formatted; SIGN_OUT goes out before this returns and reports success.
        _extContext.dispatchEvent( FirebaseUserEvent.SIGN_OUT, FirebaseUserEvent.formatResultForEvent( Tasks.<Void>forResult( null ) ) );
        return true;
    }

    public void useAppLanguage()
    {
        _auth.useAppLanguage();
    }

    public void setLanguageCode( String code )
    {
        _auth.setLanguageCode( code );
    }

    public String getLanguageCode()
    {
        return _auth.getLanguageCode();
    }


    /**
     * Each sign-in method below starts a Firebase task and hands it to signIn; only the email or
     * provider is logged, never a password or token.
     */
    public boolean createUserWithEmailAndPassword( String email, String password )
    {
        Logger.d( TAG, "createUserWithEmailAndPassword( %s )", email );
        return signIn( "createUserWithEmailAndPassword", _auth.createUserWithEmailAndPassword( email, password ) );
    }

    public boolean signInWithEmailAndPassword( String email, String password )
    {
        Logger.d( TAG, "signInWithEmailAndPassword( %s )", email );
        return signIn( "signInWithEmailAndPassword", _auth.signInWithEmailAndPassword( email, password ) );
    }

    public boolean signInAnonymously()
    {
        Logger.d( TAG, "signInAnonymously()" );
        return signIn( "signInAnonymously", _auth.signInAnonymously() );
    }

    public boolean signInWithCustomToken( String token )
    {
        Logger.d( TAG, "signInWithCustomToken()" );
        return signIn( "signInWithCustomToken", _auth.signInWithCustomToken( token ) );
    }

    public boolean signInWithEmailLink( String email, String link )
    {
        Logger.d( TAG, "signInWithEmailLink( %s )", email );
        return signIn( "signInWithEmailLink", _auth.signInWithEmailLink( email, link ) );
    }

    public boolean signInWithCredential( AuthCredential credential )
    {
        Logger.d( TAG, "signInWithCredential( %s )", credential.getProvider() );
        return signIn( "signInWithCredential", _auth.signInWithCredential( credential ) );
    }

    public boolean startSignInWithProvider( String providerId )
    {
        Logger.d( TAG, "startSignInWithProvider( %s )", providerId );
        // Builds an OAuth provider from an ID such as "github.com" and lets Firebase run that
        // provider's flow over the current activity.
        return signIn( "startSignInWithProvider", _auth.startActivityForSignInWithProvider( _extContext.getActivity(), OAuthProvider.newBuilder( providerId ).build() ) );
    }

    /**
     * Dispatches SIGN_IN when the task completes, on failure as well.
     */
    private boolean signIn( final String name, Task<AuthResult> task )
    {
        // The listener is scoped to the activity, so Play services removes it when the activity
        // stops, and a task that finishes after that dispatches nothing.
        task.addOnCompleteListener( _extContext.getActivity(), t -> {
            Logger.d( TAG, name + "():onComplete():" + t.isSuccessful() );
            if (!t.isSuccessful())
            {
                Logger.d( TAG, name, t.getException() );
            }
            // One code covers both outcomes; AIR tells them apart by the payload's success flag,
            // and a failure carries an error code such as ERROR_WRONG_PASSWORD.
            _extContext.dispatchEvent( FirebaseUserEvent.SIGN_IN, FirebaseUserEvent.formatAuthResultForEvent( t ) );
        });
        return true;
    }


    /**
     * The link opens this app. As with sendPasswordResetEmail, the outcome is only logged.
     */
    public boolean sendSignInLinkToEmail( String email, String url )
    {
        Logger.d( TAG, "sendSignInLinkToEmail( %s )", email );
        // handleCodeInApp makes the mailed link open this app's package, with
        // installIfNotAvailable true and no minimum version; url is the continue URL the link
        // carries.
        ActionCodeSettings settings = ActionCodeSettings.newBuilder()
                .setUrl( url )
                .setHandleCodeInApp( true )
                .setAndroidPackageName( _extContext.getActivity().getPackageName(), true, null )
                .build();
        _auth.sendSignInLinkToEmail( email, settings )
                .addOnCompleteListener( _extContext.getActivity(), task -> {
                    Logger.d( TAG, "sendSignInLinkToEmail():onComplete():" + task.isSuccessful() );
                    if (!task.isSuccessful())
                    {
                        Logger.d( TAG, "sendSignInLinkToEmail", task.getException() );
                    }
                });
        return false;
    }

    public boolean isSignInWithEmailLink( String link )
    {
        return _auth.isSignInWithEmailLink( link );
    }

    public boolean fetchSignInMethodsForEmail( String email )
    {
        Logger.d( TAG, "fetchSignInMethodsForEmail( %s )", email );
        _auth.fetchSignInMethodsForEmail( email )
                .addOnCompleteListener( _extContext.getActivity(), task -> {
                    Logger.d( TAG, "fetchSignInMethodsForEmail():onComplete():" + task.isSuccessful() );
                    if (!task.isSuccessful())
                    {
                        Logger.d( TAG, "fetchSignInMethodsForEmail", task.getException() );
                    }
                    // getResult would throw on a failed task, so it is read only on success,
                    // giving data such as ["password"]; on failure the data is null and the
                    // exception travels in the payload.
                    _extContext.dispatchEvent( FirebaseUserEvent.FETCH_SIGN_IN_METHODS_COMPLETE, FirebaseUserEvent.formatDataForEvent(
                            task.getException(), task.isSuccessful() ? new JSONArray( task.getResult().getSignInMethods() ) : null ) );
                });
        return true;
    }

    /**
     * The data the app was launched with, when it is a sign-in link.
     */
    public String checkLaunchOptions()
    {
        // The intent is read on every call, so an activity relaunched with a new link is seen.
        String data = _extContext.getActivity().getIntent().getDataString();
        return _auth.isSignInWithEmailLink( data ) ? data : null;
    }

    public boolean verifyPhoneNumber( String phoneNumber )
    {
        Logger.d( TAG, "verifyPhoneNumber( %s )", phoneNumber );
        // Runs the SMS flow with a 60-second auto-retrieval timeout, with its callbacks tied to
        // the activity.
        PhoneAuthProvider.verifyPhoneNumber( PhoneAuthOptions.newBuilder( _auth )
                .setPhoneNumber( phoneNumber )
                .setTimeout( 60L, TimeUnit.SECONDS )
                .setActivity( _extContext.getActivity() )
                .setCallbacks( new PhoneAuthProvider.OnVerificationStateChangedCallbacks()
                {
                    @Override
                    public void onVerificationCompleted( PhoneAuthCredential credential )
                    {
                        // When the device verifies the number by itself, no code is typed: the
                        // credential goes straight to signInWithCredential, and AIR receives a
                        // SIGN_IN event.
                        signInWithCredential( credential );
                    }

                    @Override
                    public void onVerificationFailed( FirebaseException e )
                    {
                        Logger.d( TAG, "verifyPhoneNumber", e );
                        // For example, a number without a leading + ends here with
                        // ERROR_INVALID_PHONE_NUMBER.
                        _extContext.dispatchEvent( FirebaseUserEvent.PHONE_VERIFICATION_FAILED, FirebaseUserEvent.formatDataForEvent( e, null ) );
                    }

                    @Override
                    public void onCodeSent( String verificationId, PhoneAuthProvider.ForceResendingToken token )
                    {
                        // The verification ID is the event's data; AIR sends it back with the
                        // typed code as signInWithCredential("phone", id, code). The resend token
                        // is not kept.
                        _extContext.dispatchEvent( FirebaseUserEvent.PHONE_CODE_SENT, FirebaseUserEvent.formatDataForEvent( null, verificationId ) );
                    }
                })
                .build() );
        return true;
    }
}
