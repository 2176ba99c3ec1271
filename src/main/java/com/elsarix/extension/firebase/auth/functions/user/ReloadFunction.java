package com.elsarix.extension.firebase.auth.functions.user;

import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.auth.AuthContext;
import com.elsarix.extension.firebase.auth.functions.AuthFunction;

public class ReloadFunction extends AuthFunction
{
    @Override
    protected Object run( AuthContext context, FREObject[] args )
    {
        return context.controller().user().reload();
    }
}
