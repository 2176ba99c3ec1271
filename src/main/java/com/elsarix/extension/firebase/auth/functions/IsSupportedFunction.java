/*
 * Returns true unconditionally, so AIR treats this platform as supported.
 */
package com.elsarix.extension.firebase.auth.functions;

public class IsSupportedFunction extends AuthFunction
{
    @Override
    protected Object run( Call call )
    {
        return true;
    }
}
