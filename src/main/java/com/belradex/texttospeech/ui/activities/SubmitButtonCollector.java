/*
 * Enables the feedback form's submit button with one color pair while the emitted text is
 * non-empty. When the text is empty, it disables the button with another color pair, so the button
 * can be pressed only once text is entered.
 */
package com.belradex.texttospeech.ui.activities;

import app.binding.SearchPanelBinding;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class SubmitButtonCollector implements FlowCollector {
    final SearchPanelBinding binding;
    final FeedbackActivity activity;

    public SubmitButtonCollector(SearchPanelBinding binding, FeedbackActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    public final Object emit(String value, Continuation<? super Unit> continuation) {
        // The emitted value must be non-null, since length() on null throws. A single space counts
        // as text, so " " enables the button.
        if (value.length() > 0) {
            this.binding.submitButton.setBackgroundColor(this.activity.getColor(2131034146));
            this.binding.submitButton.setTextColor(this.activity.getColor(2131034914));
            this.binding.submitButton.setEnabled(true);
        } else {
            this.binding.submitButton.setBackgroundColor(this.activity.getColor(2131034227));
            this.binding.submitButton.setTextColor(this.activity.getColor(2131034145));
            this.binding.submitButton.setEnabled(false);
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        // Bridges the untyped FlowCollector.emit; a non-String emission throws ClassCastException.
        return this.emit((String) value, continuation);
    }
}
