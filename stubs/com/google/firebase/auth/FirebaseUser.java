// Stand-in for Firebase Auth's FirebaseUser: an account the FirebaseAuth stand-in keeps in memory.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

/**
 * Changes such as updatePassword, updateEmail and delete never demand a recent sign-in here,
 * unlike Firebase, which can fail them with ERROR_REQUIRES_RECENT_LOGIN.
 */
public class FirebaseUser
{
    private final FirebaseAuth auth;
    final String uid;
    /** Each linked provider, to what names the account there (address, number or token). */
    final Map<String, String> providers = new HashMap<>();
    String password;
    boolean anonymous, emailVerified;
    private String email, displayName, phoneNumber;
    private Uri photoUrl;
    private int tokenVersion;

    FirebaseUser( FirebaseAuth auth, String uid )
    {
        this.auth = auth;
        this.uid = uid;
    }

    FirebaseUser link( String provider, String key, String secret ) throws FirebaseAuthException
    {
        FirebaseUser holder = auth.find( provider, key );
        if (holder != null && holder != this)
        {
            throw new FirebaseAuthException( provider.equals( "password" ) ? "ERROR_EMAIL_ALREADY_IN_USE" : "ERROR_CREDENTIAL_ALREADY_IN_USE",
                    "This " + provider + " account is already in use by another account." );
        }
        providers.put( provider, key );
        if (provider.equals( "password" ))
        {
            email = key;
            password = secret;
        }
        if (provider.equals( "phone" )) phoneNumber = key;
        return this;
    }

    public String getUid() { return uid; }
    public String getEmail() { return email; }
    public String getDisplayName() { return displayName; }
    public Uri getPhotoUrl() { return photoUrl; }
    public String getPhoneNumber() { return phoneNumber; }

    /** Anonymous until a provider is linked. */
    public boolean isAnonymous() { return anonymous && providers.isEmpty(); }
    public boolean isEmailVerified() { return emailVerified; }

    /** A forced refresh makes a new token. */
    public Task<GetTokenResult> getIdToken( boolean forceRefresh )
    {
        // The token never expires here, so without forceRefresh it stays the same; Firebase's
        // tokens expire after an hour and are renewed.
        if (forceRefresh) tokenVersion++;
        return Tasks.forResult( new GetTokenResult( "token-" + uid + "-" + tokenVersion ) );
    }

    public Task<Void> updateEmail( String email )
    {
        return FirebaseAuth.run( () -> {
            link( "password", email, password );
            return null;
        });
    }

    /** The address changes when the mailed link is followed, which this stand-in never sees. */
    public Task<Void> verifyBeforeUpdateEmail( String newEmail )
    {
        auth.mail( newEmail, "verify this address to make it the account's email" );
        return Tasks.forResult( null );
    }

    public Task<Void> updatePassword( String password )
    {
        this.password = password;
        return Tasks.forResult( null );
    }

    public Task<Void> updateProfile( UserProfileChangeRequest request )
    {
        if (request.nameSet) displayName = request.displayName;
        if (request.photoSet) photoUrl = request.photoUri;
        return Tasks.forResult( null );
    }

    public Task<Void> sendEmailVerification()
    {
        auth.mail( email, "verify your email address" );
        return Tasks.forResult( null );
    }

    public Task<Void> delete()
    {
        auth.users.remove( this );
        if (auth.currentUser == this) auth.signOut();
        return Tasks.forResult( null );
    }

    public Task<Void> reauthenticate( AuthCredential credential )
    {
        return FirebaseAuth.run( () -> {
            if (auth.account( credential ) != this) throw new FirebaseAuthException( "ERROR_USER_MISMATCH", "The credential is not this user's." );
            return null;
        });
    }

    public Task<AuthResult> linkWithCredential( AuthCredential credential ) { return FirebaseAuth.run( () -> auth.signIn( link( credential.provider, auth.key( credential ), credential.secret ) ) ); }

    public Task<AuthResult> unlink( String provider )
    {
        return FirebaseAuth.run( () -> {
            if (providers.remove( provider ) == null) throw new FirebaseAuthException( "ERROR_NO_SUCH_PROVIDER", "The user is not linked to " + provider + "." );
            return auth.signIn( this );
        });
    }

    /**
     * Does nothing, as the account lives in memory; Firebase fetches the account's state from its
     * server.
     */
    public Task<Void> reload() { return Tasks.forResult( null ); }
}
