/*
 * Returns the language code the auth instance currently holds.
 */
package com.elsarix.extension.firebase.auth.functions;

public class GetLanguageCodeFunction extends AuthFunction
{
    @Override
    protected Object run( Call call )
    {
        return call.controller().getLanguageCode();
    }
}
