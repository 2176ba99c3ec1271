// Stand-in for Firebase Auth's PhoneAuthOptions; the timeout and activity matter to no SMS here.
package com.google.firebase.auth;

import android.app.Activity;

import java.util.concurrent.TimeUnit;

public class PhoneAuthOptions
{
    final FirebaseAuth auth;
    String phoneNumber;
    PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks;

    private PhoneAuthOptions( FirebaseAuth auth ) { this.auth = auth; }
    public static Builder newBuilder( FirebaseAuth auth ) { return new Builder( auth ); }

    public static class Builder
    {
        private final PhoneAuthOptions options;

        Builder( FirebaseAuth auth ) { options = new PhoneAuthOptions( auth ); }

        public Builder setPhoneNumber( String phoneNumber )
        {
            options.phoneNumber = phoneNumber;
            return this;
        }

        public Builder setTimeout( Long timeout, TimeUnit unit ) { return this; }
        public Builder setActivity( Activity activity ) { return this; }

        public Builder setCallbacks( PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks )
        {
            options.callbacks = callbacks;
            return this;
        }

        /**
         * Returns the options unchecked, while Firebase's build throws when a required field such
         * as the timeout was not set.
         */
        public PhoneAuthOptions build() { return options; }
    }
}
