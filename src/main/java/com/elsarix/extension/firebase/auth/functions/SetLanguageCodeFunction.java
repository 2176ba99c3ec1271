/*
 * Sets the language code from arg 0 and returns null, which AIR receives as no value.
 */
package com.elsarix.extension.firebase.auth.functions;

public class SetLanguageCodeFunction extends AuthFunction
{
    @Override
    protected Object run( Call call ) throws Exception
    {
        call.controller().setLanguageCode( call.string( 0 ) );
        return null;
    }
}
