/*
 * Adapts the Ads SDK load events to an AdActionListener: a failed load calls onClosed and a
 * successful load calls onOpened. Mode 0 calls the listener through its interface. Any other mode
 * first casts it to ItemClickListener.
 */
package adlisteners;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import app.ui.ItemClickListener;

public final class ForwardingAdListener extends AdListener {
    public final int mode;
    public final AdActionListener listener;

    public ForwardingAdListener(AdActionListener listener, int mode) {
        super();
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        switch (this.mode) {
            case 0:
                this.listener.onClosed();
                return;
            // A listener that is not an ItemClickListener throws ClassCastException here, and also
            // on a successful load.
            default:
                ((ItemClickListener) this.listener).onClosed();
                return;
        }
    }

    @Override
    public final void onAdLoaded() {
        switch (this.mode) {
            case 0:
                this.listener.onOpened();
                return;
            default:
                ((ItemClickListener) this.listener).onOpened();
                return;
        }
    }
}
