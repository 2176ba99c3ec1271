// Stand-in for Firebase Auth's FirebaseAuthException: a failure with its error code.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthException extends FirebaseException
{
    private final String errorCode;

    public FirebaseAuthException( String code, String detailMessage )
    {
        super( detailMessage );
        errorCode = code;
    }

    public String getErrorCode() { return errorCode; }
}
