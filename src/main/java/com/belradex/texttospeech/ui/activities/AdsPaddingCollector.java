/*
 * Reacts to a boolean flow on the voice selection screen. When the value is false, it shows ads
 * and gives the top layout a bottom padding. When it is true, it hides the middle layout and sets
 * that padding to zero. Left, top and right padding are always read back and kept as they are.
 */
package com.belradex.texttospeech.ui.activities;

import android.view.View;

import app.binding.SettingsFormBinding;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class AdsPaddingCollector implements FlowCollector {
    final SelectVoiceActivity activity;
    final SettingsFormBinding binding;
    /**
     * Bottom padding in pixels, since setPadding takes pixel values; it is applied only in the
     * branch that displays ads.
     */
    final int paddingBottom;

    public AdsPaddingCollector(SelectVoiceActivity activity, SettingsFormBinding binding, int paddingBottom) {
        this.activity = activity;
        this.binding = binding;
        this.paddingBottom = paddingBottom;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        // Unboxes the emitted value, so a null or non-Boolean emission throws here before any view
        // changes.
        return emit(((Boolean) value).booleanValue(), continuation);
    }

    public final Object emit(boolean value, Continuation<? super Unit> continuation) {
        if (!value) {
            this.activity.displayAds();
            View topLayout = this.binding.topLayout;
            topLayout.setPadding(
                    topLayout.getPaddingLeft(),
                    this.binding.topLayout.getPaddingTop(),
                    this.binding.topLayout.getPaddingRight(),
                    this.paddingBottom
            );
        } else {
            this.binding.middleLayout.setVisibility(View.GONE);
            View topLayout = this.binding.topLayout;
            topLayout.setPadding(
                    topLayout.getPaddingLeft(),
                    this.binding.topLayout.getPaddingTop(),
                    this.binding.topLayout.getPaddingRight(),
                    0
            );
        }
        return Unit.INSTANCE;
    }
}
