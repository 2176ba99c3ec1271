/*
 * Returns the signed-in user as a JSON string, or null when nobody is signed in.
 */
package com.elsarix.extension.firebase.auth.functions;

public class GetCurrentUserFunction extends AuthFunction
{
    @Override
    protected Object run( Call call ) throws Exception
    {
        return call.controller().getCurrentUser();
    }
}
