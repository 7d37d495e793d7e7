/*
 * Handles a boolean flow on the home screen. False loads a native ad into the loading frame; true
 * hides the header layout. Each branch changes only its own views.
 */
package com.belradex.texttospeech.ui.activities;

import android.view.View;

import app.ads.AdUtils;
import app.binding.HomeDashboardBinding;
import callbacks.ActivityCallback;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class MainAdCollector implements FlowCollector {
    final MainActivity activity;
    final HomeDashboardBinding binding;

    public MainAdCollector(MainActivity activity, HomeDashboardBinding binding) {
        this.activity = activity;
        this.binding = binding;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        return emit(((Boolean) value).booleanValue(), continuation);
    }

    public final Object emit(boolean value, Continuation<? super Unit> continuation) {
        if (!value) {
            AdUtils adUtils = new AdUtils(5);
            // The frame comes from the activity's current binding, not from the stored binding
            // field. The cast requires getBinding to return a HomeDashboardBinding.
            adUtils.loadNativeAd(this.activity, ((HomeDashboardBinding) this.activity.getBinding()).loadingFrame, 2131492948, new ActivityCallback(this.activity, 26));
        } else {
            this.binding.headerLayout.setVisibility(View.GONE);
        }
        return Unit.INSTANCE;
    }
}
