// Stand-in for com.google.android.ump.UserMessagingPlatform of Google's User Messaging Platform
// (UMP) SDK, which is not served from Maven Central. Only the members the app calls. It works
// without a network: every consent update finds that no consent form is required.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

/** Entry point of the consent SDK. */
public final class UserMessagingPlatform {
    private static LocalConsentInformation consentInformation;

    private UserMessagingPlatform() {
    }

    /** The one ConsentInformation of the process. */
    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (consentInformation == null) {
            consentInformation = new LocalConsentInformation();
        }
        return consentInformation;
    }

    /**
     * Shows the consent form when one is required. None is ever required after an update, so the
     * listener is told at once that the (unshown) form was dismissed without an error; before any
     * update it gets an error, as the SDK reports.
     */
    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        LocalConsentInformation info = (LocalConsentInformation) getConsentInformation(activity);
        if (!info.isUpdated()) {
            listener.onConsentFormDismissed(new FormError(FormError.ErrorCode.INVALID_OPERATION,
                    "Consent information has not been updated yet."));
            return;
        }
        listener.onConsentFormDismissed(null);
    }

    private static final class LocalConsentInformation implements ConsentInformation {
        private boolean updated;

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
            synchronized (this) {
                // No consent is required in this stand-in's region, so the update always succeeds.
                updated = true;
            }
            onSuccess.onConsentInfoUpdateSuccess();
        }

        synchronized boolean isUpdated() {
            return updated;
        }

        @Override
        public synchronized boolean canRequestAds() {
            return updated;
        }
    }
}
