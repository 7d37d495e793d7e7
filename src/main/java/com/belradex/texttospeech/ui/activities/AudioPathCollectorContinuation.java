/*
 * Holds the suspended state of an AudioPathCollector call. The owner, sourcePath and result fields
 * carry values across a suspension. Resuming re-enters the collector's emit with this same object.
 */
package com.belradex.texttospeech.ui.activities;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AudioPathCollectorContinuation extends ContinuationImpl {
    public AudioPathCollector owner;
    public String sourcePath;
    public Object result;

    public final AudioPathCollector collector;
    public int labelState;

    public AudioPathCollectorContinuation(AudioPathCollector collector, Continuation completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of labelState and leaves its lower bits unchanged, so the flag can
        // mark a resumed call while the saved step survives.
        this.labelState |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
