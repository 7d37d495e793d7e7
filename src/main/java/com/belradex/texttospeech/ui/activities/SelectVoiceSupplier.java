/*
 * A no-argument function that returns one of two values computed by the voice selection activity:
 * index 0 gives the first, any other index the second. Each invoke calls the provider again.
 */
package com.belradex.texttospeech.ui.activities;

import kotlin.jvm.functions.Function0;

public final class SelectVoiceSupplier implements Function0 {
    public final int index;
    public final SelectVoiceActivity activity;

    public SelectVoiceSupplier(SelectVoiceActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return SelectVoiceActivity.provideFirstLazyValue(this.activity);
            default:
                return SelectVoiceActivity.provideSecondLazyValue(this.activity);
        }
    }
}
