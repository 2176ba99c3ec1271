/*
 * Starts sign-in with the email in arg 0 and the password in arg 1; the outcome arrives as
 * SIGN_IN.
 */
package com.elsarix.extension.firebase.auth.functions;

public class SignInWithEmailAndPasswordFunction extends AuthFunction
{
    @Override
    protected Object run( Call call ) throws Exception
    {
        return call.controller().signInWithEmailAndPassword( call.string( 0 ), call.string( 1 ) );
    }
}
