// Stand-in for com.google.android.ump.ConsentDebugSettings of Google's User Messaging Platform (UMP)
// SDK, which is not served from Maven Central. Only the members the app calls.
package com.google.android.ump;

import android.content.Context;

/** Debug settings for a consent request. The app builds them with no debug option set. */
public class ConsentDebugSettings {
    private ConsentDebugSettings() {
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings();
        }
    }
}
