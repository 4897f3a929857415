/*
 * Exception that carries a numeric error code and, when built from a server message, the JSON
 * error body that getContactInfo reads an email or phone number from.
 */
package api.error;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public final class ApiException extends Exception {
    public final int errorCode;
    public JSONObject errorBody;

    /**
     * Wrapping another exception leaves errorBody null, so getContactInfo returns null for these.
     */
    public ApiException(int errorCode, Exception error) {
        super(error);
        this.errorCode = errorCode;
    }

    public ApiException(String errorMessage, JSONObject errorBody, int errorCode) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorBody = errorBody;
    }

    /**
     * @return the email or, failing that, the phone number from the error body;
     * null if neither is set
     */
    @Nullable
    public final String getContactInfo() {
        if (errorBody == null) {
            return null;
        }
        String result = errorBody.optString("email", null);
        if (TextUtils.isEmpty(result)) {
            result = errorBody.optString("phone_number", null);
        }
        // Both a missing and an empty value end as null here, so callers need only a null check.
        return TextUtils.isEmpty(result) ? null : result;
    }

}
