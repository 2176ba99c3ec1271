/*
 * Writes debug lines to the Android log, either formatted from arguments or with a throwable's
 * stack trace.
 */
package com.elsarix.extension.firebase.auth.util;

import android.util.Log;

public class Logger
{
    public static void d( String tag, String format, Object... args )
    {
        Log.d( tag, String.format( format, args ) );
    }

    public static void d( String tag, String message, Throwable t )
    {
        Log.d( tag, message, t );
    }
}
