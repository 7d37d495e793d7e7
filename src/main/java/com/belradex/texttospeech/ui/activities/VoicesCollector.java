/*
 * Replaces the voice selection activity's voices list with a copy of each emitted list.
 */
package com.belradex.texttospeech.ui.activities;

import com.belradex.texttospeech.data.models.Voice;

import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class VoicesCollector implements FlowCollector {
    final SelectVoiceActivity activity;

    public VoicesCollector(SelectVoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        return this.emit((List<Voice>) value, continuation);
    }

    public final Object emit(List<Voice> values, Continuation<? super Unit> continuation) {
        // The copy is a new mutable list, so the activity can edit voices without changing the
        // emitted list. Each emission drops the previous contents, edits included.
        this.activity.voices = CollectionsKt.toMutableList((Collection<Voice>) values);
        return Unit.INSTANCE;
    }
}
