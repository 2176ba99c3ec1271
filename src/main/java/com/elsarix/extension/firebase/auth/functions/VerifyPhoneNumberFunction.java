/*
 * Starts SMS verification of the number in arg 0; results come as phone events.
 */
package com.elsarix.extension.firebase.auth.functions;

public class VerifyPhoneNumberFunction extends AuthFunction
{
    @Override
    protected Object run( Call call ) throws Exception
    {
        return call.controller().verifyPhoneNumber( call.string( 0 ) );
    }
}
