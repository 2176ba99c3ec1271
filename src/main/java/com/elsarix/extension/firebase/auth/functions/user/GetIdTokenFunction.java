/*
 * Requests the user's ID token, with the Boolean in arg 0 forcing a refresh; the token arrives in
 * GET_TOKEN_COMPLETE.
 */
package com.elsarix.extension.firebase.auth.functions.user;

import com.elsarix.extension.firebase.auth.functions.AuthFunction;

public class GetIdTokenFunction extends AuthFunction
{
    @Override
    protected Object run( Call call ) throws Exception
    {
        return call.user().getIdToken( call.bool( 0 ) );
    }
}
