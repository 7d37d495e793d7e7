/*
 * Keeps the character counter and submit button of the input form in step with the text field.
 * After each edit the count is rewritten. The button is then enabled with one color pair when the
 * field has text, or disabled with another when it is empty. The other two callbacks do nothing.
 */
package com.belradex.texttospeech.ui.activities;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import app.binding.CheckoutFormBinding;

public final class CharCountWatcher implements TextWatcher {
    public final CheckoutFormBinding binding;
    public final TTSActivity activity;

    public CharCountWatcher(CheckoutFormBinding binding, TTSActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        CharSequence text;

        text = binding.inputField.getText();
        // Shows the length as a decimal string; for example, "hello" gives "5". A null text gives
        // the text "null", because String.valueOf receives a null Integer.
        binding.titleText.setText(String.valueOf(text != null ? Integer.valueOf(text.length()) : null));

        text = binding.inputField.getText();
        int length = String.valueOf(text).length();
        Context context = activity;

        // The length comes from the field's text at this moment, so pasting or deleting several
        // characters at once still lands in the right branch.
        if (length > 0) {
            binding.submitButton.setBackgroundColor(context.getColor(2131034147));
            binding.submitButton.setTextColor(context.getColor(2131034914));
            binding.submitButton.setEnabled(true);
        } else {
            binding.submitButton.setBackgroundColor(context.getColor(2131034228));
            binding.submitButton.setTextColor(context.getColor(2131034145));
            binding.submitButton.setEnabled(false);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // No action needed
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // No action needed
    }
}
