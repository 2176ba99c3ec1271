/*
 * Defines the event names used to notify the host, and turns completed Play Services tasks into
 * JSON payload strings. Every payload has "success". Failures add "error" from ErrorUtils and
 * "message" from the exception's localized text, and successes set "message" to "success". If
 * building the payload throws, the helpers return a minimal string holding only "success":false.
 */
package com.elsarix.extension.firebase.auth.events;

import com.elsarix.extension.firebase.auth.util.ErrorUtils;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.GetTokenResult;

import org.json.JSONObject;

public class FirebaseUserEvent
{

    public static final String SIGN_IN    = "user:signin";
    public static final String SIGN_OUT   = "user:signout";

    public static final String UPDATE_EMAIL_COMPLETE    = "user:updateEmail:complete";
    public static final String VERIFY_BEFORE_UPDATE_EMAIL_COMPLETE    = "user:verifyBeforeUpdateEmail:complete";
    public static final String UPDATE_PASSWORD_COMPLETE = "user:updatePassword:complete";
    public static final String UPDATE_PROFILE_COMPLETE  = "user:updateProfile:complete";

    public static final String GET_TOKEN_COMPLETE           = "user:getToken:complete";
    public static final String SEND_EMAIL_VERIFICATION_COMPLETE = "user:sendEmailVerification:complete";
    public static final String DELETE_USER_COMPLETE         = "user:deleteUser:complete";
    public static final String REAUTHENTICATE_COMPLETE      = "user:reauthenticate:complete";
    public static final String LINK_WITH_CREDENTIAL_COMPLETE = "user:linkWithCredential:complete";
    public static final String UNLINK_COMPLETE              = "user:unlink:complete";
    public static final String RELOAD_COMPLETE              = "user:reload:complete";

    public static final String FETCH_SIGN_IN_METHODS_COMPLETE = "user:fetchSignInMethodsForEmail:complete";
    public static final String PHONE_CODE_SENT              = "user:verifyPhoneNumber:codeSent";
    public static final String PHONE_VERIFICATION_FAILED    = "user:verifyPhoneNumber:failed";




    /**
     * The task must already be complete. An unfinished task reports not-successful with a null
     * exception, so reading its message throws and the fallback string is returned. A failure
     * gives {"success":false,"error":{…},"message":"…"}.
     */
    static public String formatResultForEvent (Task<Void> task)
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("success", task.isSuccessful());

            if (!task.isSuccessful())
            {
                json.put("error", ErrorUtils.exceptionToErrorObject(task.getException()));
                json.put("message", task.getException().getLocalizedMessage());
            }
            else
            {
                json.put("message", "success");
            }
            return json.toString();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Reached only when building the JSON threw. This string has no "error" or "message" keys,
        // so consumers must not require them.
        return "{\"success\":false}";
    }


    /**
     * Has the same shape as formatResultForEvent. The AuthResult value is never read, so
     * successful link or unlink payloads carry no user data.
     */
    static public String formatAuthResultForEvent (Task<AuthResult> task)
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("success", task.isSuccessful());

            if (!task.isSuccessful())
            {
                json.put("error", ErrorUtils.exceptionToErrorObject(task.getException()));
                json.put("message", task.getException().getLocalizedMessage());
            }
            else
            {
                json.put("message", "success");
            }
            return json.toString();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return "{\"success\":false}";
    }


    /**
     * "data" is always present: the ID token string on success and an empty string on failure.
     * Consumers can therefore read it without checking that the key exists.
     */
    static public String formatGetTokenResultForEvent (Task<GetTokenResult> task)
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("success", task.isSuccessful());

            if (!task.isSuccessful())
            {
                json.put("data", "");
                json.put("message", task.getException().getLocalizedMessage());
                json.put("error", ErrorUtils.exceptionToErrorObject(task.getException()));
            }
            else
            {
                // getResult is read only on this success branch, where it does not throw.
                json.put("data", task.getResult().getToken());
                json.put("message", "success");
            }
            return json.toString();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return "{\"success\":false}";

    }




    /**
     * formatResultForEvent's payload for an outcome that may have no task, with "data" added when
     * it is not null.
     */
    static public String formatDataForEvent (Exception e, Object data)
    {
        try
        {
            // The exception is wrapped in an already-failed task, or a null e in an
            // already-successful Void task, so that formatResultForEvent's branches are reused.
            // Its string is then parsed back to add "data". For example, e=null and data="abc"
            // gives {"success":true,"message":"success","data":"abc"}.
            JSONObject json = new JSONObject(formatResultForEvent(e == null ? Tasks.<Void>forResult(null) : Tasks.<Void>forException(e)));
            json.put("data", data);
            return json.toString();
        }
        catch (Exception x)
        {
            x.printStackTrace();
        }
        // Returned if the inner payload cannot be re-parsed or "data" cannot be stored. Any data
        // passed in is then lost.
        return "{\"success\":false}";
    }

}
