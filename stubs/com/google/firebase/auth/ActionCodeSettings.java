// Stand-in for Firebase Auth's ActionCodeSettings: the link's url is all the stand-in uses.
package com.google.firebase.auth;

/**
 * Keeps only the url; the other setters ignore their arguments, unlike Firebase's builder.
 */
public class ActionCodeSettings
{
    String url;

    public static Builder newBuilder() { return new Builder(); }

    public static class Builder
    {
        private final ActionCodeSettings settings = new ActionCodeSettings();

        public Builder setUrl( String url )
        {
            settings.url = url;
            return this;
        }

        public Builder setHandleCodeInApp( boolean status ) { return this; }
        public Builder setAndroidPackageName( String packageName, boolean installIfNotAvailable, String minimumVersion ) { return this; }
        public ActionCodeSettings build() { return settings; }
    }
}
