/*
 * Routes clicks from several views of the voice selection screen to the activity's static
 * handlers, picked by index, passing along the activity and the clicked view.
 */
package com.belradex.texttospeech.ui.activities;

import android.view.View;

public final class SelectVoiceClickListener implements View.OnClickListener {
    public final int index;
    public final SelectVoiceActivity activity;

    public SelectVoiceClickListener(SelectVoiceActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                SelectVoiceActivity.onFirstButtonClick(this.activity, view);
                break;
            case 1:
                SelectVoiceActivity.onSecondButtonClick(this.activity, view);
                break;
            case 2:
                SelectVoiceActivity.onThirdButtonClick(this.activity, view);
                break;
            case 3:
                SelectVoiceActivity.onFourthButtonClick(this.activity, view);
                break;
            // Indexes 0 to 3 map to the first four handlers. 4 and every other value, negative
            // ones included, fall through to the fifth.
            default:
                SelectVoiceActivity.onFifthButtonClick(this.activity, view);
        }
    }
}
