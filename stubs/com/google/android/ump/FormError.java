// Stand-in for com.google.android.ump.FormError of Google's User Messaging Platform (UMP) SDK,
// which is not served from Maven Central. Only the members the app calls.
package com.google.android.ump;

/** An error from a consent information update or a consent form: a code and a message. */
public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    /** Error code values. */
    public static final class ErrorCode {
        public static final int INVALID_OPERATION = 3;
        public static final int TIME_OUT = 4;

        private ErrorCode() {
        }
    }
}
