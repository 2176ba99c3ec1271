/*
 * Reauthenticates the signed-in user with the credential read from args 0 to 2 (provider, token,
 * secret).
 */
package com.elsarix.extension.firebase.auth.functions.user;

import com.elsarix.extension.firebase.auth.functions.AuthFunction;

public class ReauthenticateFunction extends AuthFunction
{
    @Override
    protected Object run( Call call ) throws Exception
    {
        return call.user().reauthenticate( call.credential() );
    }
}
