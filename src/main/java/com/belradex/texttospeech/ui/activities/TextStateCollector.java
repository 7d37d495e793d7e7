/*
 * Pushes text emitted by a flow into the input form. The field is filled, the character count
 * shows the new length, and the submit button is enabled only for non-empty text.
 */
package com.belradex.texttospeech.ui.activities;

import app.binding.CheckoutFormBinding;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class TextStateCollector implements FlowCollector {
    final CheckoutFormBinding binding;
    final TTSActivity activity;

    public TextStateCollector(CheckoutFormBinding binding, TTSActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    public final Object emit(String value, Continuation<? super Unit> continuation) {
        // Colors are set only for non-empty text; an empty value disables the button but leaves
        // its colors as they were.
        if (value.length() > 0) {
            this.binding.submitButton.setBackgroundColor(this.activity.getColor(2131034147));
            this.binding.submitButton.setTextColor(this.activity.getColor(2131034914));
        }
        this.binding.submitButton.setEnabled(value.length() > 0);
        this.binding.inputField.setText(value);
        // For example, "abc" shows "3" and an empty string shows "0".
        this.binding.titleText.setText(String.valueOf(value.length()));
        return Unit.INSTANCE;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        return this.emit((String) value, continuation);
    }
}
