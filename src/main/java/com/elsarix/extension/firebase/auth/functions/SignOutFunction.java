/*
 * Signs out at once, dispatching SIGN_OUT before it returns true.
 */
package com.elsarix.extension.firebase.auth.functions;

public class SignOutFunction extends AuthFunction
{
    @Override
    protected Object run( Call call )
    {
        return call.controller().signOut();
    }
}
