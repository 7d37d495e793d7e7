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

    /** True once an update has found consent not required or obtained. */
    boolean canRequestAds();

    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
