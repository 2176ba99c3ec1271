// Stand-in for Firebase Auth's PhoneAuthProvider: sends no SMS; any non-empty code signs the number in.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

/**
 * Calls back at once on the calling thread and never auto-verifies, so onVerificationCompleted
 * never runs; Firebase answers later and may.
 */
public class PhoneAuthProvider
{
    public static PhoneAuthCredential getCredential( String verificationId, String smsCode ) { return new PhoneAuthCredential( verificationId, smsCode ); }

    public static void verifyPhoneNumber( PhoneAuthOptions options )
    {
        if (!options.phoneNumber.startsWith( "+" ))
        {
            options.callbacks.onVerificationFailed( new FirebaseAuthException( "ERROR_INVALID_PHONE_NUMBER", "The phone number must start with '+'." ) );
            return;
        }
        String verificationId = "verification" + options.auth.sent.size();
        options.auth.sent.put( verificationId, options.phoneNumber );
        options.callbacks.onCodeSent( verificationId, new ForceResendingToken() );
    }

    public static class ForceResendingToken {}

    public abstract static class OnVerificationStateChangedCallbacks
    {
        public abstract void onVerificationCompleted( PhoneAuthCredential credential );

        public abstract void onVerificationFailed( FirebaseException e );

        public void onCodeSent( String verificationId, ForceResendingToken token ) {}
    }
}
