package com.google.android.gms.internal.ads;

import android.content.Context;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.SparseArray;

/**
 * Maps the platform's detailed network states onto coarser L5 states. The table h is static and
 * shared by all instances.
 */
public final class ll extends androidx.fragment.app.g_2 {
    public final U2.j d;
    public final jl f;
    public final Context c;
    public final TelephonyManager e;
    public int g;

    /**
     * Keyed by DetailedState.ordinal(), so lookups must pass the ordinal too. Several states
     * collapse into one value, e.g. AUTHENTICATING and OBTAINING_IPADDR both give CONNECTING.
     */
    public static final SparseArray h = new SparseArray();

    static {
        h.put(NetworkInfo.DetailedState.CONNECTED.ordinal(), L5.CONNECTED);
        h.put(NetworkInfo.DetailedState.AUTHENTICATING.ordinal(), L5.CONNECTING);
        h.put(NetworkInfo.DetailedState.CONNECTING.ordinal(), L5.CONNECTING);
        h.put(NetworkInfo.DetailedState.OBTAINING_IPADDR.ordinal(), L5.CONNECTING);
        h.put(NetworkInfo.DetailedState.DISCONNECTING.ordinal(), L5.DISCONNECTING);
        h.put(NetworkInfo.DetailedState.BLOCKED.ordinal(), L5.DISCONNECTED);
        h.put(NetworkInfo.DetailedState.DISCONNECTED.ordinal(), L5.DISCONNECTED);
        h.put(NetworkInfo.DetailedState.FAILED.ordinal(), L5.DISCONNECTED);
        h.put(NetworkInfo.DetailedState.IDLE.ordinal(), L5.DISCONNECTED);
        h.put(NetworkInfo.DetailedState.SCANNING.ordinal(), L5.DISCONNECTED);
        h.put(NetworkInfo.DetailedState.SUSPENDED.ordinal(), L5.SUSPENDED);
        h.put(NetworkInfo.DetailedState.CAPTIVE_PORTAL_CHECK.ordinal(), L5.CONNECTING);
        h.put(NetworkInfo.DetailedState.VERIFYING_POOR_LINK.ordinal(), L5.CONNECTING);
    }

    public ll(Context context,
              U2.j networkCallbacks,
              jl networkStateListener,
              N1.y0_2 store,
              P1.M_2 attributes) {
        super(store, attributes);
        this.c = context;
        this.d = networkCallbacks;
        this.f = networkStateListener;
        // Looked up once with the "phone" service name and kept for the object's lifetime.
        this.e = (TelephonyManager) context.getSystemService("phone");
    }
}
