package com.elsarix.extension.firebase.auth.functions;

import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.auth.AuthContext;

public class VerifyPhoneNumberFunction extends AuthFunction
{
    @Override
    protected Object run( AuthContext context, FREObject[] args ) throws Exception
    {
        return context.controller().verifyPhoneNumber( string( args[0] ) );
    }
}
