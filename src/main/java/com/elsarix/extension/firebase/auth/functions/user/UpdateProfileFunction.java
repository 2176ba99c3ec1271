package com.elsarix.extension.firebase.auth.functions.user;

import android.net.Uri;

import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.auth.AuthContext;
import com.elsarix.extension.firebase.auth.functions.AuthFunction;
import com.google.firebase.auth.UserProfileChangeRequest;

public class UpdateProfileFunction extends AuthFunction
{
    @Override
    protected Object run( AuthContext context, FREObject[] args ) throws Exception
    {
        //	Only the fields given are changed: a setter called with null would clear its field.
        String displayName = string( args[0] ), photoUrl = string( args[1] );
        UserProfileChangeRequest.Builder builder = new UserProfileChangeRequest.Builder();
        if (displayName != null) builder.setDisplayName( displayName );
        if (photoUrl != null) builder.setPhotoUri( Uri.parse( photoUrl ) );
        return context.controller().user().updateProfile( builder.build() );
    }
}
