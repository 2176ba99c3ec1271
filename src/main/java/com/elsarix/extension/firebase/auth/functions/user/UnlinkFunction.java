/*
 * Removes the provider ID in arg 0, such as "google.com", from the signed-in user.
 */
package com.elsarix.extension.firebase.auth.functions.user;

import com.elsarix.extension.firebase.auth.functions.AuthFunction;

public class UnlinkFunction extends AuthFunction
{
    @Override
    protected Object run( Call call ) throws Exception
    {
        return call.user().unlink( call.string( 0 ) );
    }
}
