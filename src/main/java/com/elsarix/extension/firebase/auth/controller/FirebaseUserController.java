/*
 * Lets an extension host act on the signed-in Firebase user and learn the outcome later through
 * events. Most methods check that the auth instance and a current user exist, start the
 * asynchronous Firebase call, and return true if it was started or false if there is no user. When
 * the task completes, the callback logs the outcome and dispatches an event through the extension
 * context, with a JSON payload built by FirebaseUserEvent. isAnonymous answers at once.
 * sendPasswordResetEmail needs no signed-in user and only logs its outcome.
 */
package com.elsarix.extension.firebase.auth.controller;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.firebase.auth.events.FirebaseUserEvent;
import com.elsarix.extension.firebase.auth.util.Logger;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.UserProfileChangeRequest;

public class FirebaseUserController
{
    public static final String TAG = FirebaseUserController.class.getSimpleName();


    /**
     * Supplies the activity that scopes completion listeners, and the channel for dispatching
     * completion events back to the host.
     */
    private IExtensionContext _extContext;
    private FirebaseAuth _auth;


    public FirebaseUserController (IExtensionContext context)
    {
        _extContext = context;
        // The auth instance is taken once, at construction, and reused by every call. Each method
        // still checks it for null before using the current user.
        _auth = FirebaseAuth.getInstance();
    }

    /**
     * Returns false both when nobody is signed in and when the user is not anonymous, so a false
     * result alone does not show whether a user exists.
     */
    public boolean isAnonymous()
    {
        if ( _auth != null
             && _auth.getCurrentUser() != null )
        {
            return _auth.getCurrentUser().isAnonymous();
        }
        return false;
    }

    /**
     * A true result means only that the token request started. The token itself arrives in the
     * GET_TOKEN_COMPLETE payload's "data" field. With forceRefresh set, Firebase fetches a new
     * token even if the cached one has not expired.
     */
    public boolean getIdToken (boolean forceRefresh)
    {
        if ( _auth != null
             && _auth.getCurrentUser() != null )
        {
            // Binding the listener to the activity means Play Services removes it if the activity
            // stops first. In that case no completion event is dispatched for this request.
            _auth.getCurrentUser().getIdToken(forceRefresh)
                    .addOnCompleteListener(_extContext.getActivity(), new OnCompleteListener<GetTokenResult>()
                    {
                        @Override
                        public void onComplete (Task<GetTokenResult> task)
                        {
                            Logger.d(TAG, "getIdToken():onComplete():"+task.isSuccessful());
                            if (!task.isSuccessful())
                            {
                                Logger.d(TAG, "getIdToken", task.getException());
                            }
                            // Dispatched for success and for failure alike. The payload's
                            // "success" flag tells them apart, and on failure "data" is an empty
                            // string.
                            _extContext.dispatchEvent(FirebaseUserEvent.GET_TOKEN_COMPLETE, FirebaseUserEvent.formatGetTokenResultForEvent(task));
                        }
                    });
            return true;
        }
        return false;
    }



    /**
     * Firebase mails a verification link to newEmail, and the address changes only once that link
     * is followed. The event reports whether the mail request succeeded, not whether the change
     * was made.
     */
    public boolean verifyBeforeUpdateEmail (String newEmail)
    {
        Logger.d(TAG, "verifyBeforeUpdateEmail( %s )", newEmail);

        if ( _auth != null
             && _auth.getCurrentUser() != null )
        {
            _auth.getCurrentUser().verifyBeforeUpdateEmail(newEmail)
                    .addOnCompleteListener(_extContext.getActivity(), task -> {
                        Logger.d(TAG, "verifyBeforeUpdateEmail():onComplete():"+task.isSuccessful());
                        if (!task.isSuccessful())
                        {
                            Logger.d(TAG, "verifyBeforeUpdateEmail", task.getException());
                        }
                        _extContext.dispatchEvent(FirebaseUserEvent.VERIFY_BEFORE_UPDATE_EMAIL_COMPLETE, FirebaseUserEvent.formatResultForEvent(task));
                    });
            return true;
        }
        return false;
    }


    /**
     * Changes the address directly. Firebase can reject this if the user's last sign-in is not
     * recent, so calling reauthenticate first and waiting for REAUTHENTICATE_COMPLETE avoids that
     * failure.
     */
    public boolean updateEmail (String newEmail)
    {
        Logger.d(TAG, "updateEmail( %s )", newEmail);

        if ( _auth != null
             && _auth.getCurrentUser() != null )
        {
            _auth.getCurrentUser().updateEmail(newEmail)
                    .addOnCompleteListener(_extContext.getActivity(), task ->
                    {
                        Logger.d(TAG, "updateEmail():onComplete():"+task.isSuccessful());
                        if (!task.isSuccessful())
                        {
                            Logger.d(TAG, "updateEmail", task.getException());
                        }
                        _extContext.dispatchEvent(FirebaseUserEvent.UPDATE_EMAIL_COMPLETE, FirebaseUserEvent.formatResultForEvent(task));
                    });
            return true;
        }
        return false;
    }


    public boolean updatePassword (String newPassword)
    {
        // Only a masked placeholder is logged, so the new password never reaches log output.
        Logger.d(TAG, "updatePassword( %s )", "XXXXXXXX");

        if ( _auth != null
             && _auth.getCurrentUser() != null )
        {
            _auth.getCurrentUser().updatePassword(newPassword)
                    .addOnCompleteListener(_extContext.getActivity(), new OnCompleteListener<Void>()
                    {
                        @Override
                        public void onComplete (Task<Void> task)
                        {
                            Logger.d(TAG, "updatePassword():onComplete():"+task.isSuccessful());
                            if (!task.isSuccessful())
                            {
                                Logger.d(TAG, "updatePassword", task.getException());
                            }
                            _extContext.dispatchEvent(FirebaseUserEvent.UPDATE_PASSWORD_COMPLETE, FirebaseUserEvent.formatResultForEvent(task));
                        }
                    });
            return true;
        }
        return false;
    }


    /**
     * Works without a signed-in user, since the reset mail goes to any address. Unlike the other
     * methods, it does not check _auth and always returns true. The host receives no event, so
     * success or failure appears only in the log.
     */
    public boolean sendPasswordResetEmail (String email)
    {
        _auth.sendPasswordResetEmail(email)
                .addOnCompleteListener(_extContext.getActivity(), new OnCompleteListener<Void>()
                {
                    @Override
                    public void onComplete (Task<Void> task)
                    {
                        Logger.d(TAG, "sendPasswordResetEmail():onComplete():"+task.isSuccessful());
                        if (!task.isSuccessful())
                        {
                            Logger.d(TAG, "sendPasswordResetEmail", task.getException());
                        }
                    }
                });
        return true;
    }


    /**
     * The caller builds the request, for example with UserProfileChangeRequest.Builder. Only the
     * fields set on it are changed.
     */
    public boolean updateProfile (UserProfileChangeRequest request)
    {
        Logger.d(TAG, "updateProfile()");

        if ( _auth != null
             && _auth.getCurrentUser() != null )
        {
            _auth.getCurrentUser().updateProfile(request)
                    .addOnCompleteListener(_extContext.getActivity(), new OnCompleteListener<Void>()
                    {
                        @Override
                        public void onComplete (Task<Void> task)
                        {
                            Logger.d(TAG, "updateProfile():onComplete():"+task.isSuccessful());
                            if (!task.isSuccessful())
                            {
                                Logger.d(TAG, "updateProfile", task.getException());
                            }
                            _extContext.dispatchEvent(FirebaseUserEvent.UPDATE_PROFILE_COMPLETE, FirebaseUserEvent.formatResultForEvent(task));
                        }
                    });
            return true;
        }
        return false;
    }


    public boolean sendEmailVerification ()
    {
        Logger.d(TAG, "sendEmailVerification()");

        if ( _auth != null
             && _auth.getCurrentUser() != null )
        {
            _auth.getCurrentUser().sendEmailVerification()
                    .addOnCompleteListener(_extContext.getActivity(), new OnCompleteListener<Void>()
                    {
                        @Override
                        public void onComplete (Task<Void> task)
                        {
                            Logger.d(TAG, "sendEmailVerification():onComplete():"+task.isSuccessful());
                            if (!task.isSuccessful())
                            {
                                Logger.d(TAG, "sendEmailVerification", task.getException());
                            }
                            _extContext.dispatchEvent(FirebaseUserEvent.SEND_EMAIL_VERIFICATION_COMPLETE, FirebaseUserEvent.formatResultForEvent(task));
                        }
                    });
            return true;
        }
        return false;
    }


    /**
     * On success the Firebase account is removed. The host learns the result only from
     * DELETE_USER_COMPLETE.
     */
    public boolean deleteUser ()
    {
        Logger.d(TAG, "deleteUser()");

        if ( _auth != null
             && _auth.getCurrentUser() != null )
        {
            _auth.getCurrentUser().delete()
                    .addOnCompleteListener(_extContext.getActivity(), new OnCompleteListener<Void>()
                    {
                        @Override
                        public void onComplete (Task<Void> task)
                        {
                            Logger.d(TAG, "deleteUser():onComplete():"+task.isSuccessful());
                            if (!task.isSuccessful())
                            {
                                Logger.d(TAG, "deleteUser", task.getException());
                            }
                            _extContext.dispatchEvent(FirebaseUserEvent.DELETE_USER_COMPLETE, FirebaseUserEvent.formatResultForEvent(task));
                        }
                    });
            return true;
        }
        return false;
    }



    /**
     * authCredential must not be null, because its provider is read for the log before any other
     * check. A successful reauthentication refreshes the sign-in time that updateEmail,
     * updatePassword and deleteUser may require.
     */
    public boolean reauthenticate (final AuthCredential authCredential)
    {
        Logger.d(TAG, "reauthenticate( %s )", authCredential.getProvider());

        if ( _auth != null
             && _auth.getCurrentUser() != null )
        {
            _auth.getCurrentUser().reauthenticate(authCredential)
                    .addOnCompleteListener(_extContext.getActivity(), new OnCompleteListener<Void>()
                    {
                        @Override
                        public void onComplete (Task<Void> task)
                        {
                            Logger.d(TAG, "reauthenticate():onComplete():"+task.isSuccessful());
                            if (!task.isSuccessful())
                            {
                                Logger.d(TAG, "reauthenticate", task.getException());
                            }
                            _extContext.dispatchEvent(FirebaseUserEvent.REAUTHENTICATE_COMPLETE, FirebaseUserEvent.formatResultForEvent(task));
                        }
                    });
            return true;
        }
        return false;
    }


    /**
     * The payload comes from formatAuthResultForEvent, which carries only success, message and
     * error. It does not include the linked user or credential.
     */
    public boolean linkWithCredential (final AuthCredential authCredential)
    {
        Logger.d(TAG, "linkWithCredential( %s )", authCredential.getProvider());

        if ( _auth != null
             && _auth.getCurrentUser() != null )
        {
            _auth.getCurrentUser().linkWithCredential(authCredential)
                    .addOnCompleteListener(_extContext.getActivity(), new OnCompleteListener<AuthResult>()
                    {
                        @Override
                        public void onComplete (Task<AuthResult> task)
                        {
                            Logger.d(TAG, "linkWithCredential():onComplete():"+task.isSuccessful());
                            if (!task.isSuccessful())
                            {
                                Logger.d(TAG, "linkWithCredential", task.getException());
                            }
                            _extContext.dispatchEvent(FirebaseUserEvent.LINK_WITH_CREDENTIAL_COMPLETE, FirebaseUserEvent.formatAuthResultForEvent(task));
                        }
                    });
            return true;
        }
        return false;
    }


    /**
     * providerId names the sign-in provider to detach from the current user. The outcome is
     * reported in UNLINK_COMPLETE.
     */
    public boolean unlink (final String providerId)
    {
        Logger.d(TAG, "unlink( %s )", providerId);

        if ( _auth != null
             && _auth.getCurrentUser() != null )
        {
            _auth.getCurrentUser().unlink(providerId)
                    .addOnCompleteListener(_extContext.getActivity(), new OnCompleteListener<AuthResult>()
                    {
                        @Override
                        public void onComplete (Task<AuthResult> task)
                        {
                            Logger.d(TAG, "unlink():onComplete():"+task.isSuccessful());
                            if (!task.isSuccessful())
                            {
                                Logger.d(TAG, "unlink", task.getException());
                            }
                            _extContext.dispatchEvent(FirebaseUserEvent.UNLINK_COMPLETE, FirebaseUserEvent.formatAuthResultForEvent(task));
                        }
                    });
            return true;
        }
        return false;
    }


    /**
     * Refreshes the locally cached user data from the server. Values such as isAnonymous may
     * differ after RELOAD_COMPLETE arrives.
     */
    public boolean reload ()
    {
        Logger.d(TAG, "reload()");
        if ( _auth != null
             && _auth.getCurrentUser() != null )
        {
            // This listener is not bound to the activity, so it runs and dispatches even if the
            // activity has stopped. Unlike the other callbacks, it logs nothing.
            _auth.getCurrentUser().reload()
                    .addOnCompleteListener(new OnCompleteListener<Void>()
                    {
                        @Override
                        public void onComplete (Task<Void> task)
                        {
                            _extContext.dispatchEvent(FirebaseUserEvent.RELOAD_COMPLETE, FirebaseUserEvent.formatResultForEvent(task));
                        }
                    });
            return true;
        }
        return false;
    }

}
