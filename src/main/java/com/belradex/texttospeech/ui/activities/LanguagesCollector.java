/*
 * Stores each list of languages emitted by a flow on the voice selection activity, replacing the
 * previous list.
 */
package com.belradex.texttospeech.ui.activities;

import com.belradex.texttospeech.data.models.Language;

import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class LanguagesCollector implements FlowCollector {
    final SelectVoiceActivity activity;

    public LanguagesCollector(SelectVoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        return this.emit((List<Language>) value, continuation);
    }

    public final Object emit(List<Language> values, Continuation<? super Unit> continuation) {
        // toMutableList builds a new list, so later edits to the activity's languages leave the
        // emitted list untouched. Each emission discards those edits.
        this.activity.languages = CollectionsKt.toMutableList((Collection<Language>) values);
        return Unit.INSTANCE;
    }
}
