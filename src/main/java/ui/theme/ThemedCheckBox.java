package ui.theme;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import com.google.android.material.color.MaterialColors;

/**
 * Checkbox whose button tint can follow theme colors. The flag and the cached tint list are public
 * fields.
 */
public final class ThemedCheckBox extends AppCompatCheckBox {
    // Enabled/checked combinations, in the order of the colors built below.
    public static final int[][] stateList = {
            new int[]{android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked},
            new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    public boolean useMaterialThemeColors;
    public ColorStateList tintList;

    public ThemedCheckBox(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (useMaterialThemeColors) {
            // Re-applies only while no tint list is set, so a tint set elsewhere before attach is
            // kept.
            if (ButtonTint.getTintList(this) == null) {
                setUseMaterialThemeColors(true);
            }
        }
    }

    /**
     * Turning the flag off clears the button tint entirely rather than restoring any earlier tint.
     */
    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            ButtonTint.setTintList(this, getMaterialThemeColorsTintList());
        } else {
            ButtonTint.setTintList(this, null);
        }
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built once and cached. Later calls return the same list, even if theme values change
        // afterwards.
        if (tintList == null) {
            int[] colorStates = new int[4];
            int colorControlActivated = u1_2.p(this, 2130903296);
            int colorOnSurface = u1_2.p(this, 2130903315);
            int colorSurface = u1_2.p(this, 2130903338);
            colorStates[0] = u1_2.v(1.0f, colorSurface, colorControlActivated);
            colorStates[1] = u1_2.v(0.54f, colorSurface, colorOnSurface);
            // Both disabled states use the same arguments, so checked and unchecked are tinted
            // alike when disabled.
            colorStates[2] = u1_2.v(0.38f, colorSurface, colorOnSurface);
            colorStates[3] = u1_2.v(0.38f, colorSurface, colorOnSurface);
            tintList = new ColorStateList(stateList, colorStates);
        }
        return tintList;
    }

    /** Forwards to androidx CompoundButtonCompat's button tint. */
    private static final class ButtonTint {
        static ColorStateList getTintList(CompoundButton button) {
            return CompoundButtonCompat.getButtonTintList(button);
        }

        static void setTintList(CompoundButton button, ColorStateList tint) {
            CompoundButtonCompat.setButtonTintList(button, tint);
        }
    }

    /** Forwards to Material's MaterialColors: a theme color of the view, and one color layered over another. */
    private static final class u1_2 {
        static int p(View view, int colorAttribute) {
            return MaterialColors.getColor(view, colorAttribute);
        }

        static int v(float overlayAlpha, int backgroundColor, int overlayColor) {
            return MaterialColors.layer(backgroundColor, overlayColor, overlayAlpha);
        }
    }
}
