package com.elsarix.extension.firebase.auth.functions;

import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.auth.AuthContext;

public class CreateUserWithEmailAndPasswordFunction extends AuthFunction
{
    @Override
    protected Object run( AuthContext context, FREObject[] args ) throws Exception
    {
        return context.controller().createUserWithEmailAndPassword( string( args[0] ), string( args[1] ) );
    }
}
