/*
 * Starts the lookup for the address in arg 0; the methods arrive in
 * FETCH_SIGN_IN_METHODS_COMPLETE.
 */
package com.elsarix.extension.firebase.auth.functions;

public class FetchSignInMethodsForEmailFunction extends AuthFunction
{
    @Override
    protected Object run( Call call ) throws Exception
    {
        return call.controller().fetchSignInMethodsForEmail( call.string( 0 ) );
    }
}
