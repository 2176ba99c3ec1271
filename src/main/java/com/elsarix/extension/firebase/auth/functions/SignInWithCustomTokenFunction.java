/*
 * Starts sign-in with the custom token in arg 0; the outcome arrives as SIGN_IN.
 */
package com.elsarix.extension.firebase.auth.functions;

public class SignInWithCustomTokenFunction extends AuthFunction
{
    @Override
    protected Object run( Call call ) throws Exception
    {
        return call.controller().signInWithCustomToken( call.string( 0 ) );
    }
}
