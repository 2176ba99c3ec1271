// Stand-in for Firebase Auth: accounts live in this process, no server is called, mail goes to the outbox.
package com.google.firebase.auth;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Every task here is already complete when returned and every failure is a plain
 * FirebaseAuthException, while Firebase completes tasks after a server call and throws subclasses
 * such as FirebaseAuthInvalidCredentialsException.
 */
public class FirebaseAuth
{
    /** Mail that would be sent, each as "to <address>: <what>". */
    public static final List<String> outbox = new ArrayList<>();

    private static FirebaseAuth instance;

    final List<FirebaseUser> users = new ArrayList<>();
    /** Each sign-in link or verification id sent, to the address or number it was sent to. */
    final Map<String, String> sent = new HashMap<>();
    FirebaseUser currentUser;
    private String languageCode;
    private int next;

    interface Step<T>
    {
        T run() throws FirebaseAuthException;
    }

    static <T> Task<T> run( Step<T> step )
    {
        try
        {
            return Tasks.forResult( step.run() );
        }
        catch (FirebaseAuthException e) { return Tasks.forException( e ); }
    }

    public static synchronized FirebaseAuth getInstance()
    {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    public FirebaseUser getCurrentUser() { return currentUser; }
    public void signOut() { currentUser = null; }
    public void useAppLanguage() { languageCode = Locale.getDefault().toLanguageTag(); }
    public void setLanguageCode( String code ) { languageCode = code; }
    public String getLanguageCode() { return languageCode; }
    /**
     * No check of password length or address format, unlike Firebase, which rejects passwords
     * under six characters as ERROR_WEAK_PASSWORD.
     */
    public Task<AuthResult> createUserWithEmailAndPassword( String email, String password ) { return run( () -> signIn( create( null ).link( "password", email, password ) ) ); }
    public Task<AuthResult> signInWithEmailAndPassword( String email, String password ) { return signInWithCredential( EmailAuthProvider.getCredential( email, password ) ); }

    public Task<AuthResult> signInAnonymously()
    {
        return run( () -> {
            FirebaseUser user = create( null );
            user.anonymous = true;
            return signIn( user );
        });
    }

    /** The token names the account's uid. */
    public Task<AuthResult> signInWithCustomToken( String token )
    {
        // The token is not verified as a signed token: any non-empty string works, and an unknown
        // one makes a new account.
        return run( () -> {
            if (token.isEmpty()) throw new FirebaseAuthException( "ERROR_INVALID_CUSTOM_TOKEN", "The custom token is empty." );
            for (FirebaseUser user : users) { if (user.uid.equals( token )) return signIn( user ); }
            return signIn( create( token ) );
        });
    }

    public Task<AuthResult> signInWithEmailLink( String email, String link )
    {
        return run( () -> {
            if (!email.equals( sent.get( link ) )) throw new FirebaseAuthException( "ERROR_INVALID_ACTION_CODE", "This sign-in link was not sent to this address." );
            FirebaseUser user = find( "password", email );
            if (user == null) user = create( null ).link( "password", email, null );
            user.emailVerified = true;
            return signIn( user );
        });
    }

    /** Password credentials need an account; phone and other providers make one on first use. */
    public Task<AuthResult> signInWithCredential( AuthCredential credential )
    {
        return run( () -> {
            FirebaseUser user = account( credential );
            if (user == null && credential.provider.equals( "password" )) throw new FirebaseAuthException( "ERROR_USER_NOT_FOUND", "There is no user with this email address." );
            return signIn( user != null ? user : create( null ).link( credential.provider, key( credential ), null ) );
        });
    }

    /** Opens no browser: the provider's one account here signs in. */
    public Task<AuthResult> startActivityForSignInWithProvider( Activity activity, FederatedAuthProvider provider )
    {
        return signInWithCredential( new AuthCredential( provider.providerId, provider.providerId, null ) );
    }

    public Task<Void> sendPasswordResetEmail( String email )
    {
        return run( () -> {
            if (find( "password", email ) == null) throw new FirebaseAuthException( "ERROR_USER_NOT_FOUND", "There is no user with this email address." );
            mail( email, "reset your password" );
            return null;
        });
    }

    public Task<Void> sendSignInLinkToEmail( String email, ActionCodeSettings actionCodeSettings )
    {
        // Never fails and builds the link itself from the url and a counter, with no check of the
        // address, while Firebase's servers make and mail the link.
        String link = actionCodeSettings.url + "?mode=signIn&oobCode=" + ++next;
        sent.put( link, email );
        mail( email, link );
        return Tasks.forResult( null );
    }

    public boolean isSignInWithEmailLink( String link ) { return link != null && link.contains( "mode=signIn&oobCode=" ); }

    public Task<SignInMethodQueryResult> fetchSignInMethodsForEmail( String email )
    {
        FirebaseUser user = find( "password", email );
        List<String> methods = user == null ? List.of() : List.of( user.password == null ? "emailLink" : "password" );
        return Tasks.<SignInMethodQueryResult>forResult( () -> methods );
    }

    FirebaseUser create( String uid ) { return new FirebaseUser( this, uid == null ? "uid" + ++next : uid ); }

    /** An account is kept from its first sign-in on. */
    AuthResult signIn( FirebaseUser user )
    {
        if (!users.contains( user )) users.add( user );
        currentUser = user;
        return new AuthResult() {};
    }

    FirebaseUser find( String provider, String key )
    {
        for (FirebaseUser user : users) { if (key.equals( user.providers.get( provider ) )) return user; }
        return null;
    }

    /** What names the account: the address, the number a verification id was sent to, or the token. */
    String key( AuthCredential credential ) throws FirebaseAuthException
    {
        if (!credential.provider.equals( "phone" )) return credential.id;
        String number = sent.get( credential.id );
        if (number == null || credential.secret == null || credential.secret.isEmpty()) throw new FirebaseAuthException( "ERROR_INVALID_VERIFICATION_CODE", "This code was not sent." );
        return number;
    }

    /** The account a credential names, or null; a wrong password throws. */
    FirebaseUser account( AuthCredential credential ) throws FirebaseAuthException
    {
        FirebaseUser user = find( credential.provider, key( credential ) );
        if (user != null && credential.provider.equals( "password" ) && !credential.secret.equals( user.password )) throw new FirebaseAuthException( "ERROR_WRONG_PASSWORD", "The password is invalid." );
        return user;
    }

    void mail( String to, String what )
    {
        String mail = "to " + to + ": " + what;
        outbox.add( mail );
        System.out.println( mail );
    }
}
