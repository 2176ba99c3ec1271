/*
 * Drives the functions along the path AIR uses: a fresh Robolectric activity and context for each
 * test, arguments wrapped as FREObjects, the main looper drained so completion listeners have run,
 * and return values compared in string form. Event checks look only at what the latest call added.
 * Mails from the auth layer are read from FirebaseAuth.outbox, newest last, each starting "to
 * <address>:". The before-step signs out, so each test starts with nobody signed in.
 */
package com.elsarix.extension.firebase.auth;

import static com.elsarix.extension.firebase.auth.events.FirebaseUserEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.adobe.air.AndroidActivityWrapper;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.google.firebase.auth.FirebaseAuth;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Locale;

/** Drives the extension as AIR does; accounts outlive a test, so each test uses its own address. */
@RunWith(RobolectricTestRunner.class)
public class AuthExtensionTest
{
    /**
     * launch installs each new activity here, and the dispose test checks its listener lists.
     */
    private final AndroidActivityWrapper aaw = AndroidActivityWrapper.GetAndroidActivityWrapper();
    private final List<String> outbox = FirebaseAuth.outbox;
    private FREContext context;
    /**
     * Number of events before the last call; event() expects exactly one more.
     */
    private int seen;

    @Before
    public void launch() throws Exception
    {
        launch( null );
        // Auth state outlives the context, so signing out stops a user left by an earlier test
        // from leaking in.
        call( "signOut" );
    }

    private void launch( String data )
    {
        // Null data launches without a URI; a link passed as data acts like the app being opened
        // from a mailed sign-in link.
        aaw.activity = Robolectric.buildActivity( Activity.class,
                new Intent( Intent.ACTION_VIEW, data == null ? null : Uri.parse( data ) ) ).create().get();
        context = new AuthExtension().createContext( null );
    }

    private String call( String key, Object... args ) throws Exception
    {
        FREObject[] objects = new FREObject[args.length];
        for (int i = 0; i < args.length; i++)
        {
            // Booleans become bool objects and null stays null, which AuthFunction's string reads
            // as null; anything else must be a String.
            objects[i] = args[i] instanceof Boolean ? FREObject.newObject( (Boolean) args[i] )
                    : args[i] == null ? null : FREObject.newObject( (String) args[i] );
        }
        // Recording seen before the call means event() checks only what this call added, whether
        // sync or async.
        seen = context.events.size();
        FREObject result = context.getFunctions().get( key ).call( context, objects );
        // Running the queued main-looper tasks lets completion listeners fire and dispatch before
        // any assertion.
        shadowOf( Looper.getMainLooper() ).idle();
        // Results are compared as strings, such as "true" for a Boolean true; a null FREObject
        // gives null.
        return result == null ? null : result.toString();
    }

    /** The payload of the one event the last call dispatched. */
    private JSONObject event( String code ) throws Exception
    {
        // Two new events or none both fail here.
        assertEquals( seen + 1, context.events.size() );
        assertEquals( code, context.events.get( seen )[0] );
        return new JSONObject( context.events.get( seen )[1] );
    }

    private void ok( String code ) throws Exception
    {
        assertTrue( event( code ).getBoolean( "success" ) );
    }

    private String failure( String code ) throws Exception
    {
        JSONObject payload = event( code );
        assertFalse( payload.getBoolean( "success" ) );
        assertFalse( payload.getString( "message" ).isEmpty() );
        // Returns error.code for the test to compare, such as ERROR_WRONG_PASSWORD; a missing
        // error object or code makes the test error.
        return payload.getJSONObject( "error" ).getString( "code" );
    }

    /**
     * Use only while signed in, when getCurrentUser returns JSON rather than null.
     */
    private JSONObject user() throws Exception
    {
        return new JSONObject( call( "getCurrentUser" ) );
    }

    private void signUp( String email ) throws Exception
    {
        // Password secret1 is reused by later sign-ins; each test needs a new address because
        // accounts persist.
        assertEquals( "true", call( "createUserWithEmailAndPassword", email, "secret1" ) );
        ok( SIGN_IN );
    }

    /**
     * Constant answers that depend on no Firebase state.
     */
    @Test
    public void facts() throws Exception
    {
        assertEquals( "true", call( "isSupported" ) );
        assertEquals( "1.0", call( "version" ) );
        assertEquals( "Android", call( "implementation" ) );
    }

    @Test
    public void signUpSignOutAndSignIn() throws Exception
    {
        signUp( "ann@example.com" );
        assertEquals( "true", call( "isSignedIn" ) );
        assertEquals( "ann@example.com", user().getString( "email" ) );
        assertEquals( "true", call( "signOut" ) );
        ok( SIGN_OUT );
        assertEquals( "false", call( "isSignedIn" ) );
        assertNull( call( "getCurrentUser" ) );
        // A wrong password still dispatches SIGN_IN, but with success false and a code that
        // failure() reads.
        call( "signInWithEmailAndPassword", "ann@example.com", "wrong" );
        assertEquals( "ERROR_WRONG_PASSWORD", failure( SIGN_IN ) );
        call( "signInWithEmailAndPassword", "ann@example.com", "secret1" );
        ok( SIGN_IN );
        call( "signOut" );
        // The same account through the credential path: provider "password" maps to an email
        // credential of (address, password).
        call( "signInWithCredential", "password", "ann@example.com", "secret1" );
        ok( SIGN_IN );
    }

    @Test
    public void language() throws Exception
    {
        call( "setLanguageCode", "fr" );
        assertEquals( "fr", call( "getLanguageCode" ) );
        call( "useAppLanguage" );
        // useAppLanguage replaces the explicit "fr" with the tag of the device locale.
        assertEquals( Locale.getDefault().toLanguageTag(), call( "getLanguageCode" ) );
    }

    @Test
    public void passwordResetAndSignInMethods() throws Exception
    {
        signUp( "reset@example.com" );
        assertEquals( "true", call( "sendPasswordResetEmail", "reset@example.com" ) );
        // The reset mail is the newest in the outbox and goes to the account's address.
        assertTrue( outbox.get( outbox.size() - 1 ).startsWith( "to reset@example.com:" ) );
        call( "fetchSignInMethodsForEmail", "reset@example.com" );
        // The account was made with a password, so the first method listed is "password".
        assertEquals( "password", event( FETCH_SIGN_IN_METHODS_COMPLETE ).getJSONArray( "data" ).get( 0 ) );
    }

    @Test
    public void emailLink() throws Exception
    {
        // Launched without data, so there is no link to return.
        assertNull( call( "checkLaunchOptions" ) );
        assertEquals( "false", call( "sendSignInLinkToEmail", "link@example.com", "https://app.example/in" ) );
        String mail = outbox.get( outbox.size() - 1 );
        // The link is the newest mail from its first "https" onward.
        String link = mail.substring( mail.indexOf( "https" ) );
        assertEquals( "true", call( "isSignInWithEmailLink", link ) );
        call( "signInWithEmailLink", "other@example.com", link );
        // The link is bound to the address it was sent to, so another address fails with
        // ERROR_INVALID_ACTION_CODE.
        assertEquals( "ERROR_INVALID_ACTION_CODE", failure( SIGN_IN ) );
        call( "signInWithEmailLink", "link@example.com", link );
        ok( SIGN_IN );
        // Relaunching with the link as intent data makes checkLaunchOptions return it unchanged.
        launch( link );
        assertEquals( link, call( "checkLaunchOptions" ) );
    }

    @Test
    public void anonymousUser() throws Exception
    {
        call( "signInAnonymously" );
        ok( SIGN_IN );
        assertEquals( "true", call( "user_isAnonymous" ) );
        // Creating an account while anonymous leaves a user that is no longer anonymous.
        signUp( "named@example.com" );
        assertEquals( "false", call( "user_isAnonymous" ) );
    }

    @Test
    public void phone() throws Exception
    {
        call( "verifyPhoneNumber", "5550001" );
        // Without a leading + the number fails with ERROR_INVALID_PHONE_NUMBER.
        assertEquals( "ERROR_INVALID_PHONE_NUMBER", failure( PHONE_VERIFICATION_FAILED ) );
        call( "verifyPhoneNumber", "+15550001" );
        // A valid number gets a code sent, and the event's data is the verification ID.
        String verificationId = event( PHONE_CODE_SENT ).getString( "data" );
        // The ID and the code 123456 form a phone credential through Call.credential.
        call( "signInWithCredential", "phone", verificationId, "123456" );
        ok( SIGN_IN );
        assertEquals( "+15550001", user().getString( "phoneNumber" ) );
    }

    @Test
    public void customTokenAndProvider() throws Exception
    {
        call( "signInWithCustomToken", "abc" );
        ok( SIGN_IN );
        // A custom-token user's uid is the token, here "abc".
        assertEquals( "abc", user().getString( "uid" ) );
        call( "startSignInWithProvider", "github.com" );
        ok( SIGN_IN );
        // Provider sign-in replaces the user, so the uid changes.
        assertNotEquals( "abc", user().getString( "uid" ) );
    }

    @Test
    public void tokenEmailAndPassword() throws Exception
    {
        signUp( "bea@example.com" );
        // false may return the cached token, while true forces a new one, so the two must differ.
        call( "user_getToken", false );
        String token = event( GET_TOKEN_COMPLETE ).getString( "data" );
        call( "user_getToken", true );
        assertNotEquals( token, event( GET_TOKEN_COMPLETE ).getString( "data" ) );
        call( "user_updateEmail", "bea2@example.com" );
        ok( UPDATE_EMAIL_COMPLETE );
        assertEquals( "bea2@example.com", user().getString( "email" ) );
        // Only the new address is mailed, and the email stays bea2 until that mail is confirmed,
        // so the verification below goes to bea2.
        call( "user_verifyBeforeUpdateEmail", "bea3@example.com" );
        ok( VERIFY_BEFORE_UPDATE_EMAIL_COMPLETE );
        call( "user_sendEmailVerification" );
        ok( SEND_EMAIL_VERIFICATION_COMPLETE );
        // The second-newest mail is the verify-before-update mail to bea3; the newest is the
        // verification to bea2.
        assertTrue( outbox.get( outbox.size() - 2 ).startsWith( "to bea3@example.com:" ) );
        assertTrue( outbox.get( outbox.size() - 1 ).startsWith( "to bea2@example.com:" ) );
        call( "user_updatePassword", "secret2" );
        ok( UPDATE_PASSWORD_COMPLETE );
        call( "signOut" );
        // The new password works after signing out again, on the updated address.
        call( "signInWithEmailAndPassword", "bea2@example.com", "secret2" );
        ok( SIGN_IN );
    }

    @Test
    public void profile() throws Exception
    {
        signUp( "cy@example.com" );
        call( "user_updateProfile", "Cy", "https://p.example/1.png" );
        ok( UPDATE_PROFILE_COMPLETE );
        // A null photo argument keeps the earlier photo while the name changes.
        call( "user_updateProfile", "Cyd", null );
        assertEquals( "Cyd", user().getString( "displayName" ) );
        assertEquals( "https://p.example/1.png", user().getString( "photoUrl" ) );
    }

    @Test
    public void reauthenticateLinkUnlinkReloadDelete() throws Exception
    {
        signUp( "dee@example.com" );
        call( "user_reauthenticate", "password", "dee@example.com", "secret1" );
        ok( REAUTHENTICATE_COMPLETE );
        // A null secret means no access token, so "google.com" gets an OAuth credential from the
        // ID token alone.
        call( "user_linkWithCredential", "google.com", "dee-token", null );
        ok( LINK_WITH_CREDENTIAL_COMPLETE );
        call( "user_unlink", "google.com" );
        ok( UNLINK_COMPLETE );
        // Unlinking the same provider a second time fails with ERROR_NO_SUCH_PROVIDER.
        call( "user_unlink", "google.com" );
        assertEquals( "ERROR_NO_SUCH_PROVIDER", failure( UNLINK_COMPLETE ) );
        // reload returns true once started and then dispatches RELOAD_COMPLETE.
        assertEquals( "true", call( "user_reload" ) );
        ok( RELOAD_COMPLETE );
        call( "user_deleteUser" );
        ok( DELETE_USER_COMPLETE );
        // Deleting the user also leaves nobody signed in.
        assertEquals( "false", call( "isSignedIn" ) );
    }

    @Test
    public void userFunctionsWhileSignedOut() throws Exception
    {
        // While signed out, every user_ key must return false and dispatch nothing.
        for (String key : context.getFunctions().keySet())
        {
            if (!key.startsWith( "user_" )) continue;
            // The arguments suit each user_ reader (a Boolean for getToken, provider/token/secret
            // strings for the rest), so a function reaches its signed-out check instead of failing
            // on its arguments, which would return null.
            assertEquals( key, "false", call( key, key.equals( "user_getToken" ) ? (Object) true : "password", "x@example.com", "x" ) );
            assertEquals( seen, context.events.size() );
        }
    }

    @Test
    public void disposeRemovesListenersOnce()
    {
        // Creating the context registered it with the wrapper for activity results and state
        // changes.
        assertTrue( aaw.resultListeners.contains( context ) && aaw.stateListeners.contains( context ) );
        context.dispose();
        // A second dispose must not throw and must leave both lists without the context.
        context.dispose();
        assertFalse( aaw.resultListeners.contains( context ) || aaw.stateListeners.contains( context ) );
    }
}
