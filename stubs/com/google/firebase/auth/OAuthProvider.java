// Stand-in for Firebase Auth's OAuthProvider.
package com.google.firebase.auth;

/**
 * Credentials built here are never checked with the provider as Firebase does; the id token itself
 * names the account.
 */
public class OAuthProvider extends FederatedAuthProvider
{
    public static Builder newBuilder( String providerId ) { return new Builder( providerId ); }
    public static CredentialBuilder newCredentialBuilder( String providerId ) { return new CredentialBuilder( providerId ); }

    public static class Builder
    {
        private final OAuthProvider provider = new OAuthProvider();

        Builder( String providerId ) { provider.providerId = providerId; }
        public OAuthProvider build() { return provider; }
    }

    public static class CredentialBuilder
    {
        private final String providerId;
        private String idToken, accessToken;

        CredentialBuilder( String providerId ) { this.providerId = providerId; }

        public CredentialBuilder setIdToken( String idToken )
        {
            this.idToken = idToken;
            return this;
        }

        public CredentialBuilder setAccessToken( String accessToken )
        {
            this.accessToken = accessToken;
            return this;
        }

        public AuthCredential build() { return new AuthCredential( providerId, idToken, accessToken ); }
    }
}
