package adlisteners;

import ads.AdFailure;
import ads.FullScreenCallback;

import android.os.RemoteException;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.internal.ads.S9;
import com.google.android.gms.internal.ads.gp;
import com.google.android.gms.internal.ads.q9;
import com.belradex.texttospeech.ads.MyApplication;

import mediation.MediationListener;

import threading.ThreadChecks;

/**
 * One class serves two roles chosen by kind. Kind 0 clears the application's adLoader. Kind 1
 * relays events to a mediation listener.
 */
public final class AdEventListener extends FullScreenCallback {
    public final int kind;
    public final Object target;

    public AdEventListener(MyApplication application) {
        super();
        this.kind = 0;
        this.target = application;
    }

    /**
     * The adapter is not stored; only the listener is kept as target.
     */
    public AdEventListener(AbstractAdViewAdapter adapter, MediationListener listener) {
        super();
        this.kind = 1;
        this.target = listener;
    }

    private final void reset() {
    }

    @Override
    public final void onAdClosed() {
        switch (this.kind) {
            case 0:
                ((MyApplication) this.target).adLoader = null;
                return;
            default:
                gp listener = (gp) (MediationListener) this.target;
                // getClass() throws NullPointerException here if target is null, before anything
                // is forwarded.
                listener.getClass();
                // The thread check runs before logging or forwarding, so off-thread calls never
                // reach the listener.
                ThreadChecks.ensureMainThread("#008 Must be called on the main UI thread.");
                S9.m("Adapter called onAdClosed.");
                try {
                    ((q9) listener.u).e();
                    return;
                } catch (RemoteException e) {
                    S9.u(e, "#007 Could not call remote method.");
                    return;
                }
        }
    }

    public void onAdFailed(AdFailure error) {
        // Only kind 0 reacts to a failure; every other kind ignores it.
        switch (this.kind) {
            case 0:
                ((MyApplication) this.target).adLoader = null;
                return;
            default:
        }
    }

    @Override
    public final void onAdOpened() {
        // Kind 0 needs no action when the ad opens.
        switch (this.kind) {
            case 0:
                return;
            default:
                gp listener = (gp) (MediationListener) this.target;
                listener.getClass();
                ThreadChecks.ensureMainThread("#008 Must be called on the main UI thread.");
                S9.m("Adapter called onAdOpened.");
                try {
                    ((q9) listener.u).f1();
                    return;
                } catch (RemoteException e) {
                    S9.u(e, "#007 Could not call remote method.");
                    return;
                }
        }
    }
}
