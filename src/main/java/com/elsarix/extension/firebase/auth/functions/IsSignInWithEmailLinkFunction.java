/*
 * Returns true when Firebase recognises arg 0 as an email sign-in link.
 */
package com.elsarix.extension.firebase.auth.functions;

public class IsSignInWithEmailLinkFunction extends AuthFunction
{
    @Override
    protected Object run( Call call ) throws Exception
    {
        return call.controller().isSignInWithEmailLink( call.string( 0 ) );
    }
}
