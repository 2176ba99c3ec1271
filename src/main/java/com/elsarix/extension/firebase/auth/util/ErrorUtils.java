/*
 * Turns an exception into JSON holding its message and, for Firebase auth failures, a code such as
 * ERROR_WRONG_PASSWORD; a null message leaves its key out.
 */
package com.elsarix.extension.firebase.auth.util;

import com.google.firebase.auth.FirebaseAuthException;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorUtils
{
    /**
     * The exception's message and, for a FirebaseAuthException, its error code.
     */
    public static JSONObject exceptionToErrorObject( Exception e ) throws JSONException
    {
        JSONObject error = new JSONObject();
        error.put( "message", e.getMessage() );
        if (e instanceof FirebaseAuthException)
        {
            error.put( "code", ((FirebaseAuthException) e).getErrorCode() );
        }
        return error;
    }
}
