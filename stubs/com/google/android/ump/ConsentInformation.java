// Stand-in for com.google.android.ump.ConsentInformation of Google's User Messaging Platform (UMP)
// SDK, which is not served from Maven Central. Only the members the app calls.
package com.google.android.ump;

import android.app.Activity;

/** The user's consent state, updated by requestConsentInfoUpdate. */
public interface ConsentInformation {
    /**
     * Updates the consent information. The stand-in succeeds at once: consent is not required,
     * so ads may be requested afterwards.
     */
    void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure);

    /** Back to the state before any update: status unknown, ads may not be requested. */
    void reset();

    int getConsentStatus();

    boolean isConsentFormAvailable();

    /** True once an update has found consent not required or obtained. */
    boolean canRequestAds();

    PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus();

    /** Consent status values. */
    final class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;

        private ConsentStatus() {
        }
    }

    enum PrivacyOptionsRequirementStatus {
        NOT_REQUIRED,
        REQUIRED,
        UNKNOWN
    }

    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
