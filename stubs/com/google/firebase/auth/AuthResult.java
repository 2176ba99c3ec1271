// Stand-in for Firebase Auth's AuthResult; the code reads none of its members.
package com.google.firebase.auth;

public interface AuthResult {}
