package com.belradex.texttospeech.ui.activities;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the suspended state and result of the collector's emit between suspension and resumption.
 */
public final class VoiceCollectorContinuation extends ContinuationImpl {
    public TextFlowCollector owner;
    public String sourcePath;
    public Object result;

    public final TextFlowCollector collector;
    public int labelState;

    public VoiceCollectorContinuation(TextFlowCollector collector, Continuation completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of labelState before re-entering emit with a null value.
        this.labelState |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
