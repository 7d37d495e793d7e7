/*
 * AdEventCallback that keeps an index given at construction; onEvent reads it and has no other
 * effect.
 */
package adlisteners;

import ads.AdEventCallback;

public final class PlaceholderAdListener extends AdEventCallback {
    public final int index;

    public PlaceholderAdListener(int index) {
        super();
        this.index = index;
    }

    private final void release() {
    }

    private final void cancel() {
    }

    @Override
    public final void onEvent() {
        int i = this.index;
    }
}
