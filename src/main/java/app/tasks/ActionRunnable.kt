package app.tasks

import activity.ActivityHooks
import activity.RunnableSlot

import android.app.Activity
import android.os.Trace

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

import com.google.android.gms.internal.measurement.D1_2
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.textfield.TextInputLayout

import compat.ActivityUtils

import emoji.FontMetadataLoader

import mapping.BufferMapper

import panels.PanelController
import panels.PanelView

import retry.RetryTask

import shared.EmojiMetadata

import typefaces.TypefaceFactory

import widgets.PendingUpdate

/**
 * kind selects the action and target is cast to the type it needs. Unknown kinds fall through to
 * RetryTask.
 */
class ActionRunnable(
    val target: Any,
    val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> BackgroundTask.execute(target as BackgroundTask)
            1 -> ActivityUtils.recreate(target as Activity)
            2 -> (target as CarouselLayoutManager).u0()
            3 -> PendingUpdate.apply(target as PendingUpdate)
            4 -> PanelController.refresh(target as PanelController)
            5 -> PanelView.settle(target as PanelView)
            6 -> TextInputLayout.a(target as TextInputLayout)
            7 -> {
                val loader = target as FontMetadataLoader
                // With no callback registered, nothing is fetched. The lock is released during the
                // slow fetch, so the callback is read again under the lock before delivery.
                synchronized(loader.lock) {
                    if (loader.callback == null) {
                        return
                    }
                }
                try {
                    val result = loader.fetchFont()
                    val status = result.resultCode
                    if (status == 2) {
                        // Only passes through the lock; the status check below still fails this result.
                        synchronized(loader.lock) {}
                    }
                    // Any nonzero status, 2 included, becomes a failure reported through onFailed.
                    if (status != 0) {
                        throw RuntimeException("fetchFonts result is not OK. (" + status + ")")
                    }
                    val metadata = try {
                        // The trace sections nest, so the inner finally ends MetricsRepo's section
                        // before the outer one ends.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val typeface = TypefaceFactory.impl.createFromFontInfo(
                            loader.context,
                            arrayOf(result),
                            0,
                        )
                        val buffer = BufferMapper.mapFile(loader.context, result.uri)
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            EmojiMetadata(typeface, D1_2.m(buffer))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    synchronized(loader.lock) {
                        val callback = loader.callback
                        if (callback != null) {
                            callback.onLoaded(metadata)
                        }
                    }
                    // cleanUp runs after onLoaded on success or after onFailed on failure.
                    loader.cleanUp()
                } catch (throwable: Throwable) {
                    // Throwable is caught, so failures in fetch, mapping, decoding or onLoaded all
                    // reach onFailed.
                    synchronized(loader.lock) {
                        val callback = loader.callback
                        if (callback != null) {
                            callback.onFailed(throwable)
                        }
                    }
                    loader.cleanUp()
                }
            }
            8 -> {
                val processOwner = target as ProcessLifecycleOwner
                // ON_PAUSE is sent only when no activity is resumed. ON_STOP additionally needs
                // pauseSent, so stop never precedes pause.
                if (processOwner.resumedCounter == 0) {
                    processOwner.pauseSent = true
                    processOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (processOwner.startedCounter == 0 && processOwner.pauseSent) {
                    processOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    processOwner.stopSent = true
                }
            }
            9 -> {
                val slot = target as RunnableSlot
                val pending = slot.pending
                if (pending != null) {
                    // pending is cleared only after it runs. If it throws, it stays set.
                    pending.run()
                    slot.pending = null
                }
            }
            10 -> ActivityHooks.dispatch(target as ActivityHooks)
            11 -> (target as com.google.android.material.timepicker.e_2).m()
            else -> RetryTask.retry(target as RetryTask)
        }
    }
}
