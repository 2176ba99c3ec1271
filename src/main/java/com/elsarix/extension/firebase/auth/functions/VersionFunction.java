/*
 * Returns the extension's version string, held in VERSION, to AIR.
 */
package com.elsarix.extension.firebase.auth.functions;

public class VersionFunction extends AuthFunction
{
    public static final String VERSION = "1.0";

    @Override
    protected Object run( Call call )
    {
        return VERSION;
    }
}
