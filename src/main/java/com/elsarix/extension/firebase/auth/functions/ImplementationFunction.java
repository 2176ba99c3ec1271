/*
 * Reports the platform name "Android" as a String.
 */
package com.elsarix.extension.firebase.auth.functions;

public class ImplementationFunction extends AuthFunction
{
    @Override
    protected Object run( Call call )
    {
        return "Android";
    }
}
