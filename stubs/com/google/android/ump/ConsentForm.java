// Stand-in for com.google.android.ump.ConsentForm of Google's User Messaging Platform (UMP) SDK,
// which is not served from Maven Central. Only the members the app calls.
package com.google.android.ump;

import androidx.annotation.Nullable;

/** A consent form. The stand-in never requires one; only its dismissal listener is used. */
public interface ConsentForm {
    /** Called when the form is dismissed; the error is null when nothing went wrong. */
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(@Nullable FormError formError);
    }
}
