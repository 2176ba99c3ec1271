/*
 * Asks for a verification mail to be sent to the signed-in user's current address.
 */
package com.elsarix.extension.firebase.auth.functions.user;

import com.elsarix.extension.firebase.auth.functions.AuthFunction;

public class SendEmailVerificationFunction extends AuthFunction
{
    @Override
    protected Object run( Call call )
    {
        return call.user().sendEmailVerification();
    }
}
