package com.elsarix.extension.firebase.auth.functions;

import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.auth.AuthContext;

public class ImplementationFunction extends AuthFunction
{
    @Override
    protected Object run( AuthContext context, FREObject[] args )
    {
        return "Android";
    }
}
