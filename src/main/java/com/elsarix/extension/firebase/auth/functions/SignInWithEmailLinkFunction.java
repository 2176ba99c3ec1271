/*
 * Signs in with the email in arg 0 and the link mailed to that email in arg 1.
 */
package com.elsarix.extension.firebase.auth.functions;

public class SignInWithEmailLinkFunction extends AuthFunction
{
    @Override
    protected Object run( Call call ) throws Exception
    {
        return call.controller().signInWithEmailLink( call.string( 0 ), call.string( 1 ) );
    }
}
