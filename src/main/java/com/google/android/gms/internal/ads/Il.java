package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;

/**
 * Opens the ad in a full-screen overlay. Every field is set at construction and read only when j
 * runs.
 */
public final class Il implements Fh {
    public final xc e;
    public final Bc u;
    public final Qo v;
    public final Ld w;
    public final bp x;
    public final boolean z;
    public final b8 y;
    public final tl A;

    public Il(xc adConfig, Bc adRequest, Qo adResponse,
              Ld adWebView, bp adInfo, boolean volumeAware,
              b8 volumeSettings, tl overlayExtra) {
        this.e = adConfig;
        this.u = adRequest;
        this.v = adResponse;
        this.w = adWebView;
        this.x = adInfo;
        this.z = volumeAware;
        this.y = volumeSettings;
        this.A = overlayExtra;
    }

    @Override
    public final void j(boolean isInterstitial, Context context, og closeCallback) {
        me request = (me) Ur.r0(u);
        w.u0(true);

        b8 settings = y;
        boolean volumeEnabled = z;

        // When z is false, the overlay is forced muted and not volume aware at volume 0, and y is
        // never read.
        boolean isMuted = volumeEnabled ? settings.a(true) : true;
        boolean isVolumeAware;
        if (volumeEnabled) {
            // b and c are each read under the lock on settings in separate blocks, so the two
            // values may come from different updates.
            synchronized (settings) {
                isVolumeAware = settings.b;
            }
        } else {
            isVolumeAware = false;
        }
        float volume;
        if (volumeEnabled) {
            synchronized (settings) {
                volume = settings.c;
            }
        } else {
            volume = 0.0f;
        }

        boolean allowUserInteraction = v.O;
        M1.g_2 overlaySettings = new M1.g_2(
                isMuted,
                true,
                isVolumeAware,
                volume,
                isInterstitial,
                allowUserInteraction,
                false
        );

        // The close callback is notified before the overlay is launched, and the same callback is
        // also passed into the overlay.
        if (closeCallback != null) {
            closeCallback.e();
        }

        g3.b_2 overlayManager = M1.n_2.A.b;

        Ch ch = (Ch) request.L.d();

        // Adjust orientation based on targeting if not already set
        int orientation = v.Q;
        // Only -1 triggers the fallback. A targeting value of 1 becomes 7 and 2 becomes 6, and
        // anything else is logged and stays -1.
        if (orientation == -1) {
            N1.W0 targeting = x.j;
            if (targeting != null) {
                int targetedOrientation = targeting.e;
                if (targetedOrientation == 1) {
                    orientation = 7;
                } else if (targetedOrientation == 2) {
                    orientation = 6;
                } else {
                    S9.m("Error setting app open orientation; no targeting orientation available.");
                    orientation = v.Q;
                }
            } else {
                S9.m("Error setting app open orientation; no targeting orientation available.");
                orientation = v.Q;
            }
        }

        String adUnitId = v.B;
        Uo uo = v.s;
        String nonce = uo.b;
        // The overlay receives A only when v.i0 is set, and null otherwise.
        tl extra = v.i0 ? A : null;
        String nativeConfig = x.f;
        String adDataString = uo.a;

        g3.b_2.p(
                context,
                new AdOverlayInfoParcel(ch, w, orientation, e, adUnitId, overlaySettings, nonce, adDataString, nativeConfig, closeCallback, extra),
                true
        );
    }
}
