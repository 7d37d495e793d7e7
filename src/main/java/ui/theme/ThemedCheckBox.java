/*
 * A checkbox that can tint its box from the current theme. With the flag on, it builds and caches
 * a four-state color list from theme colors, installs it as the button tint, and reinstalls it on
 * attach if no tint is present.
 */
package ui.theme;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.google.android.material.color.MaterialColors;

public final class ThemedCheckBox extends AppCompatCheckBox {
    // Enabled/checked combinations, in the order of the colors built below.
    public static final int[][] stateList = {
            new int[]{android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked},
            new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    /**
     * Read again in onAttachedToWindow to decide whether to restore the theme tint.
     */
    public boolean useMaterialThemeColors;
    /**
     * Cached after the first build, so theme colors are resolved once per view instance.
     */
    public ColorStateList tintList;

    public ThemedCheckBox(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (useMaterialThemeColors) {
            // Restores the tint only when none is set, so a tint applied by other code is left
            // alone.
            if (CompoundButtonCompat.getButtonTintList(this) == null) {
                setUseMaterialThemeColors(true);
            }
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
        } else {
            CompoundButtonCompat.setButtonTintList(this, null);
        }
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        if (tintList == null) {
            int[] colorStates = new int[4];
            int colorControlActivated = MaterialColors.getColor(this, 2130903296);
            int colorOnSurface = MaterialColors.getColor(this, 2130903315);
            int colorSurface = MaterialColors.getColor(this, 2130903338);
            // layer draws the second color over colorSurface at the given alpha; for example, a
            // black onSurface at 0.54 over a white surface gives each channel about 255 times
            // 0.46, roughly 117, a mid grey.
            colorStates[0] = MaterialColors.layer(colorSurface, colorControlActivated, 1.0f);
            colorStates[1] = MaterialColors.layer(colorSurface, colorOnSurface, 0.54f);
            // Both disabled rows use 0.38, so a disabled box looks the same checked or not.
            colorStates[2] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
            colorStates[3] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
            // Colors pair with stateList rows by index, and ColorStateList takes the first
            // matching row.
            tintList = new ColorStateList(stateList, colorStates);
        }
        return tintList;
    }
}
