package com.belradex.texttospeech.ui.fragments

import android.view.View

/**
 * The views of LoadingFragment's layout that hideLoading and DelayedActionRunnable use after
 * onCreateView.
 */
class LoadingViews {
    lateinit var rootFrame: View
    lateinit var loadingLayout: View
    lateinit var doneLayout: View
    lateinit var messageText: View
}
