package com.belradex.texttospeech.ui.activities;

import java.io.File;

import util.ViewUtils;

/**
 * Runs one body with no suspension points and returns the result of processing the view model's
 * current file path.
 */
public final class SourceFileLoader {
    public final TTSActivity activity;

    public SourceFileLoader(TTSActivity activity) {
        this.activity = activity;
    }

    public final boolean run() {
        // Reads the activity's static field; the value is not used.
        int marker = TTSActivity.staticMarker;
        TTSActivity ttsActivity = this.activity;
        String path = ttsActivity.getTtsViewModel().getFileNameView().getValue();
        // A null path makes the File constructor throw NullPointerException.
        File sourceFile = new File(path);
        return ViewUtils.processFile(ttsActivity, sourceFile);
    }
}
