/*
 * Callback pair that ForwardingAdListener calls when an ad fails to load or loads.
 */
package adlisteners;

public interface AdActionListener {
    void onClosed();

    void onOpened();
}
