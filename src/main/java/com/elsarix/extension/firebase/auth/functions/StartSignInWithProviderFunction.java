/*
 * Starts an OAuth sign-in for the provider ID in arg 0, such as "github.com".
 */
package com.elsarix.extension.firebase.auth.functions;

public class StartSignInWithProviderFunction extends AuthFunction
{
    @Override
    protected Object run( Call call ) throws Exception
    {
        return call.controller().startSignInWithProvider( call.string( 0 ) );
    }
}
