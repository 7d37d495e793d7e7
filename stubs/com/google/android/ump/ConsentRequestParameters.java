// Stand-in for com.google.android.ump.ConsentRequestParameters of Google's User Messaging Platform
// (UMP) SDK, which is not served from Maven Central. Only the members the app calls.
package com.google.android.ump;

import androidx.annotation.Nullable;

/** Parameters of a consent information update: the under-age tag and the debug settings. */
public class ConsentRequestParameters {
    private final boolean tagForUnderAgeOfConsent;
    @Nullable
    private final ConsentDebugSettings consentDebugSettings;

    private ConsentRequestParameters(Builder builder) {
        this.tagForUnderAgeOfConsent = builder.tagForUnderAgeOfConsent;
        this.consentDebugSettings = builder.consentDebugSettings;
    }

    public static class Builder {
        private boolean tagForUnderAgeOfConsent;
        @Nullable
        private ConsentDebugSettings consentDebugSettings;

        public Builder setTagForUnderAgeOfConsent(boolean tagForUnderAgeOfConsent) {
            this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
            return this;
        }

        public Builder setConsentDebugSettings(@Nullable ConsentDebugSettings consentDebugSettings) {
            this.consentDebugSettings = consentDebugSettings;
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(this);
        }
    }
}
