// Stand-in for Firebase Auth's EmailAuthProvider.
package com.google.firebase.auth;

public class EmailAuthProvider
{
    public static AuthCredential getCredential( String email, String password ) { return new AuthCredential( "password", email, password ); }
}
