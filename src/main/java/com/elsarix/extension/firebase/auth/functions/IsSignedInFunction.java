/*
 * Returns true while a user is signed in.
 */
package com.elsarix.extension.firebase.auth.functions;

public class IsSignedInFunction extends AuthFunction
{
    @Override
    protected Object run( Call call )
    {
        return call.controller().isSignedIn();
    }
}
