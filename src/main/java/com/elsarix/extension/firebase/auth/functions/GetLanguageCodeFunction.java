package com.elsarix.extension.firebase.auth.functions;

import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.auth.AuthContext;

public class GetLanguageCodeFunction extends AuthFunction
{
    @Override
    protected Object run( AuthContext context, FREObject[] args )
    {
        return context.controller().getLanguageCode();
    }
}
