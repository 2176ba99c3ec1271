/*
 * Starts account creation from the email in arg 0 and the password in arg 1; the result arrives as
 * SIGN_IN.
 */
package com.elsarix.extension.firebase.auth.functions;

public class CreateUserWithEmailAndPasswordFunction extends AuthFunction
{
    @Override
    protected Object run( Call call ) throws Exception
    {
        return call.controller().createUserWithEmailAndPassword( call.string( 0 ), call.string( 1 ) );
    }
}
