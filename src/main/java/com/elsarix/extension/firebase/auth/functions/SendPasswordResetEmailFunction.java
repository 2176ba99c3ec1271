/*
 * Has the user controller mail a password reset to the address in arg 0.
 */
package com.elsarix.extension.firebase.auth.functions;

public class SendPasswordResetEmailFunction extends AuthFunction
{
    @Override
    protected Object run( Call call ) throws Exception
    {
        return call.user().sendPasswordResetEmail( call.string( 0 ) );
    }
}
