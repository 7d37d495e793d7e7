/*
 * Reads display settings from the context's theme. It reads one boolean and three integers through
 * MaterialColors.getColor, which fall back to false or 0 when an attribute does not resolve. It
 * also reads the screen density.
 */
package config;

import com.google.android.material.resources.MaterialAttributes;

import android.content.Context;

import com.google.android.material.color.MaterialColors;

public final class DisplayConfig {
    /**
     * Evaluates to 5, because Math.round rounds 5.1000000000000005 down.
     */
    public static final int DEFAULT_COUNT = (int) Math.round(5.1000000000000005d);

    public final boolean enabled;
    public final int columns;
    public final int rows;
    public final int padding;
    public final float density;

    public DisplayConfig(Context ctx) {
        this.enabled = MaterialAttributes.resolveBoolean(ctx, 2130903480, false);
        this.columns = MaterialColors.getColor(ctx, 2130903479, 0);
        this.rows = MaterialColors.getColor(ctx, 2130903478, 0);
        this.padding = MaterialColors.getColor(ctx, 2130903338, 0);
        // Pixels per density-independent pixel, for example 2.0 on a screen at twice the baseline
        // density.
        this.density = ctx.getResources().getDisplayMetrics().density;
    }
}
