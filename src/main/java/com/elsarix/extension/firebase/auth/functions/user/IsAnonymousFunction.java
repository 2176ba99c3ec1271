/*
 * Returns whether the signed-in user is anonymous, as a Boolean.
 */
package com.elsarix.extension.firebase.auth.functions.user;

import com.elsarix.extension.firebase.auth.functions.AuthFunction;

public class IsAnonymousFunction extends AuthFunction
{
    @Override
    protected Object run( Call call )
    {
        return call.user().isAnonymous();
    }
}
