/*
 * Shows the icon image while the emitted long value is non-zero. When the value is 0, it hides the
 * icon with GONE, which also frees its layout space.
 */
package com.belradex.texttospeech.ui.activities;

import android.view.View;

import app.binding.CheckoutFormBinding;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class ProgressVisibilityCollector implements FlowCollector {
    final CheckoutFormBinding binding;

    public ProgressVisibilityCollector(CheckoutFormBinding binding) {
        this.binding = binding;
    }

    public final Object emit(long value, Continuation<? super Unit> continuation) {
        // Any non-zero value counts, negative ones included: 3500 and -1 both make the icon
        // visible.
        if (value != 0L) {
            this.binding.iconImage.setVisibility(View.VISIBLE);
        } else {
            this.binding.iconImage.setVisibility(View.GONE);
        }
        return Unit.INSTANCE;
    }

    // Overload to bridge with FlowCollector.emit(Object, Continuation)
    @Override
    public Object emit(Object value, Continuation continuation) {
        // Accepts any Number, so an Integer 5 becomes 5L; a null emission throws.
        return emit(((Number) value).longValue(), continuation);
    }
}
