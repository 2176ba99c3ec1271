// Stand-in for Firebase Auth's PhoneAuthCredential: a verification id and its code.
package com.google.firebase.auth;

public class PhoneAuthCredential extends AuthCredential
{
    PhoneAuthCredential( String verificationId, String smsCode ) { super( "phone", verificationId, smsCode ); }
}
