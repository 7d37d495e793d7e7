/*
 * Wraps a ResultHandler and passes each consent FormError given to submit straight to its
 * onConsentResult.
 */
package adlisteners;

import com.google.android.ump.FormError;

import app.tasks.ResultHandler;

public final class AdRequestSender {
    public final ResultHandler loader;

    public AdRequestSender(ResultHandler loader) {
        this.loader = loader;
    }

    public final void submit(FormError adRequest) {
        this.loader.onConsentResult(adRequest);
    }
}
