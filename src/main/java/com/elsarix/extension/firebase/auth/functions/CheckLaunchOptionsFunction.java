/*
 * Returns the launch data when it is an email sign-in link, otherwise null.
 */
package com.elsarix.extension.firebase.auth.functions;

public class CheckLaunchOptionsFunction extends AuthFunction
{
    @Override
    protected Object run( Call call )
    {
        return call.controller().checkLaunchOptions();
    }
}
