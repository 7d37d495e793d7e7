package ads;

/**
 * Callback with a single event and no arguments, as PlaceholderAdListener overrides it.
 */
public abstract class AdEventCallback {
    public abstract void onEvent();
}
