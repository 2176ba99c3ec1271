package com.elsarix.extension.firebase.auth.functions.user;

import android.net.Uri;

import com.elsarix.extension.firebase.auth.functions.AuthFunction;
import com.google.firebase.auth.UserProfileChangeRequest;

public class UpdateProfileFunction extends AuthFunction
{
    @Override
    protected Object run( Call call ) throws Exception
    {
        //	Only the fields given are changed: a setter called with null would clear its field.
        String displayName = call.string( 0 ), photoUrl = call.string( 1 );
        UserProfileChangeRequest.Builder builder = new UserProfileChangeRequest.Builder();
        if (displayName != null) builder.setDisplayName( displayName );
        if (photoUrl != null) builder.setPhotoUri( Uri.parse( photoUrl ) );
        return call.user().updateProfile( builder.build() );
    }
}
