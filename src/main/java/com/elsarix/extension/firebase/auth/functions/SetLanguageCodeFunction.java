package com.elsarix.extension.firebase.auth.functions;

import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.auth.AuthContext;

public class SetLanguageCodeFunction extends AuthFunction
{
    @Override
    protected Object run( AuthContext context, FREObject[] args ) throws Exception
    {
        context.controller().setLanguageCode( string( args[0] ) );
        return null;
    }
}
