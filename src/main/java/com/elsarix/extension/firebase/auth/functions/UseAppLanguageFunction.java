/*
 * Switches the auth language to the app's locale and returns null.
 */
package com.elsarix.extension.firebase.auth.functions;

public class UseAppLanguageFunction extends AuthFunction
{
    @Override
    protected Object run( Call call )
    {
        call.controller().useAppLanguage();
        return null;
    }
}
