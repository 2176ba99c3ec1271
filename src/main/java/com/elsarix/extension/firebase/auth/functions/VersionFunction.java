package com.elsarix.extension.firebase.auth.functions;

import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.auth.AuthContext;

public class VersionFunction extends AuthFunction
{
    public static final String VERSION = "1.0";

    @Override
    protected Object run( AuthContext context, FREObject[] args )
    {
        return VERSION;
    }
}
