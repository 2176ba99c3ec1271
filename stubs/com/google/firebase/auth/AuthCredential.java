// Stand-in for Firebase Auth's AuthCredential: a provider, what names the account there, and its secret.
package com.google.firebase.auth;

public class AuthCredential
{
    final String provider, id, secret;

    AuthCredential( String provider, String id, String secret )
    {
        this.provider = provider;
        this.id = id;
        this.secret = secret;
    }

    public String getProvider() { return provider; }
}
