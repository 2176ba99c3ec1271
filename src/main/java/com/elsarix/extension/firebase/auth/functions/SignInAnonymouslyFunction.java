/*
 * Starts an anonymous sign-in; its outcome arrives as a SIGN_IN event.
 */
package com.elsarix.extension.firebase.auth.functions;

public class SignInAnonymouslyFunction extends AuthFunction
{
    @Override
    protected Object run( Call call )
    {
        return call.controller().signInAnonymously();
    }
}
