// Stand-in for Firebase Auth's UserProfileChangeRequest: only the fields whose setter was called change.
package com.google.firebase.auth;

import android.net.Uri;

/**
 * Unlike Firebase's class, this stub has no getDisplayName or getPhotoUri getters.
 */
public class UserProfileChangeRequest
{
    String displayName;
    Uri photoUri;
    boolean nameSet, photoSet;

    public static class Builder
    {
        private final UserProfileChangeRequest request = new UserProfileChangeRequest();

        public Builder setDisplayName( String displayName )
        {
            request.displayName = displayName;
            request.nameSet = true;
            return this;
        }

        public Builder setPhotoUri( Uri photoUri )
        {
            request.photoUri = photoUri;
            request.photoSet = true;
            return this;
        }

        public UserProfileChangeRequest build() { return request; }
    }
}
