/*
 * Signs in with the credential built from args 0 to 2 (provider, token, secret).
 */
package com.elsarix.extension.firebase.auth.functions;

public class SignInWithCredentialFunction extends AuthFunction
{
    @Override
    protected Object run( Call call ) throws Exception
    {
        return call.controller().signInWithCredential( call.credential() );
    }
}
