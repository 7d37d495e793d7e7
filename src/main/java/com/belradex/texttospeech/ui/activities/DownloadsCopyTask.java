/*
 * Reads a file path from the TTS view model, wraps it in a File and returns the result of
 * DownloadsExport.copyToDownloads for that file. It can run as a coroutine body through invoke,
 * which builds a fresh task bound to the given continuation. It can also run directly through run
 * on the calling thread.
 */
package com.belradex.texttospeech.ui.activities;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import util.DownloadsExport;

public final class DownloadsCopyTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TTSActivity activity;

    public DownloadsCopyTask(TTSActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    /** Runs the body at once on the calling thread. */
    public DownloadsCopyTask(TTSActivity activity) {
        this(activity, null);
    }

    public final boolean run() {
        // Casts the body's result to Boolean, so copyToDownloads must return a Boolean here or a
        // ClassCastException follows.
        return (Boolean) invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each create yields a new task for the same activity, so no instance is reused across
        // runs.
        return new DownloadsCopyTask(activity, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((DownloadsCopyTask) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows only if a failed Result is passed in; the Unit given by run and invoke always
        // passes.
        ResultKt.throwOnFailure(result);
        TTSActivity ttsActivity = this.activity;
        String path = (String) ttsActivity.getTtsViewModel().filePath.getValue();
        // filePath must hold a non-null value, because new File(null) throws NullPointerException.
        File sourceFile = new File(path);
        return DownloadsExport.copyToDownloads(ttsActivity, sourceFile);
    }
}
