package app.tasks

import activityresult.ActivityResult
import activityresult.ResultCallback

import android.util.Log

import billing.BillingManager

import billingclient.BillingResult
import billingclient.ProductDetails
import billingclient.ProductDetailsListener

import com.google.gson.internal.ObjectConstructor
import com.belradex.texttospeech.data.models.Voice
import com.belradex.texttospeech.ui.activities.FeedbackActivity
import com.belradex.texttospeech.ui.activities.SplashScreenActivity
import com.belradex.texttospeech.ui.activities.TTSActivity
import com.belradex.texttospeech.ui.fragments.NoticeFragment

import components.ComponentContainer
import components.ComponentFactory
import components.ComponentSpec

import encoding.EncodingException

import eventstore.EventStore
import eventstore.MetricsStore
import eventstore.SQLiteEventStore

import factories.ComponentFactories

import gmstasks.OnCompleteListener
import gmstasks.Task

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.lang.reflect.Constructor
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

import json.JsonEncoderConfig
import json.JsonValueWriter

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.tasks.TasksKt

import listeners.BillingCallback

import logs.TransportLog

import metrics.ClientMetricsBuilder

import protocol.LogResponse

import shared.ConsentFormError

import transport.TransportBackend
import transport.TransportRequest
import transport.TransportResponse

/**
 * Only construct, onResult and runInTransaction branch on kind. The other methods each cast owner
 * to the single type they expect.
 */
class ResultHandler(
    val owner: Any,
    val kind: Int,
) : ProductDetailsListener, ObjectConstructor<Any?>, ResultCallback, OnCompleteListener, ComponentFactory {

    override fun onProductDetailsResponse(result: BillingResult, list: ArrayList<*>) {
        Log.d("billing", list.toString())
        // Only the first product is delivered. An empty list calls onNoProducts instead.
        val empty = list.isEmpty()
        val manager = owner as BillingManager
        if (!empty) {
            val item = list.first() as ProductDetails
            (manager.callback as BillingCallback).onProductDetails(item)
        } else {
            (manager.callback as BillingCallback).onNoProducts()
        }
    }

    override fun construct(): Any? {
        return when (kind) {
            // kind 6 treats owner as a Constructor. Every other kind treats it as a Class.
            6 -> com.google.gson.internal.g_2.h(owner as Constructor<*>)
            else -> com.google.gson.internal.g_2.g(owner as Class<*>)
        }
    }

    override fun onResult(input: Any?) {
        val result = input as ActivityResult
        when (kind) {
            8 -> {
                val activity = owner as FeedbackActivity
                // -1 is Activity.RESULT_OK. The sheet is shown with the same tag whatever the
                // result code.
                if (result.resultCode == -1) {
                    NoticeFragment().show(activity.supportFragmentManager, "thank_bottom_sheet")
                } else {
                    NoticeFragment().show(activity.supportFragmentManager, "thank_bottom_sheet")
                }
            }
            else -> {
                // Settings change only for RESULT_OK with non-null data. A cancel or null data
                // leaves them as they were.
                if (result.resultCode == -1) {
                    val data = result.data
                    if (data != null) {
                        val mode = data.getStringExtra("mode")
                        val language = data.getStringExtra("language")
                        val voiceName = data.getStringExtra("voice")
                        val gender = data.getStringExtra("gender")
                        // Absent extras fall back to display index 1, pitch and speed 1.0, and
                        // volume 0.5.
                        val displayIndex = data.getIntExtra("display_index", 1)
                        val pitch = data.getFloatExtra("pitch", 1.0f)
                        val speed = data.getFloatExtra("speed", 1.0f)
                        val volume = data.getFloatExtra("volume", 0.5f)
                        val viewModel = (owner as TTSActivity).getTtsViewModel()
                        viewModel.updateSettings(
                            mode!!,
                            language!!,
                            Voice(voiceName!!, gender!!, true, false, displayIndex),
                            pitch,
                            speed,
                            volume,
                        )
                    }
                }
            }
        }
    }

    fun runInTransaction(): Any? {
        return when (kind) {
            0 -> {
                val store = owner as EventStore as SQLiteEventStore
                // Cutoff is now minus cleanUpAge, e.g. now 1,000,000 and age 600,000 give 400,000.
                val cutoff = store.clock.now() - store.config.cleanUpAge
                val db = store.database()
                db.beginTransaction()
                try {
                    val value = SQLiteEventStore.cleanUp(store, cutoff, db)
                    // The transaction is marked successful only after cleanUp returns. If it
                    // throws, endTransaction in finally rolls it back.
                    db.setTransactionSuccessful()
                    value
                } finally {
                    db.endTransaction()
                }
            }
            else -> {
                val store = owner as MetricsStore as SQLiteEventStore
                // The builder starts from empty values before loadMetrics fills it in the same
                // transaction.
                val builder = ClientMetricsBuilder()
                builder.window = null
                builder.logSources = ArrayList()
                builder.globalMetrics = null
                builder.appNamespace = ""
                val map = HashMap<Any?, Any?>()
                val db = store.database()
                db.beginTransaction()
                try {
                    val value = SQLiteEventStore.loadMetrics(store, map, builder, db)
                    db.setTransactionSuccessful()
                    value
                } finally {
                    db.endTransaction()
                }
            }
        }
    }

    @Throws(IOException::class)
    fun sendRequest(request: Any): TransportResponse {
        val input = request as TransportRequest
        val transport = owner as TransportBackend
        val url = input.url
        val logTag = TransportLog.tag("CctTransportBackend")
        if (Log.isLoggable(logTag, 4)) {
            Log.i(logTag, String.format("Making request to: %s", url))
        }
        val connection = input.url.openConnection() as HttpURLConnection
        // The connect timeout is fixed at 30 s. The read timeout comes from the backend.
        connection.setConnectTimeout(30_000)
        connection.setReadTimeout(transport.readTimeout)
        connection.doOutput = true
        // Redirects are not followed. 301, 302 and 307 are returned below with their Location so
        // the caller decides.
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.setRequestProperty("User-Agent", "datatransport/3.1.8 android/")
        // The body is gzip-compressed JSON, matching the Content-Encoding and Content-Type
        // headers.
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        val apiKey = input.apiKey
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }

        try {
            connection.outputStream.use { output ->
                GZIPOutputStream(output).use { gzip ->
                    val encoderHolder = transport.encoderHolder
                    val body = input.body
                    val writer = OutputStreamWriter(gzip)
                    val buffered = BufferedWriter(writer)
                    val writerConfig = encoderHolder.config as JsonEncoderConfig
                    val jsonWriter = JsonValueWriter(
                        buffered,
                        writerConfig.objectEncoders,
                        writerConfig.valueEncoders,
                        writerConfig.fallbackEncoder,
                        writerConfig.ignoreNullValues,
                    )
                    jsonWriter.add(body)
                    jsonWriter.finish()
                    // The flush moves buffered JSON into the gzip stream. Closing gzip then writes
                    // its trailer before the connection stream closes.
                    jsonWriter.writer.flush()
                }
            }
        } catch (e: ConnectException) {
            // ConnectException and UnknownHostException are IOException subclasses, so they must
            // be caught first. They report a synthetic 500 instead of throwing.
            TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return TransportResponse(500, null, 0L)
        } catch (e: UnknownHostException) {
            TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return TransportResponse(500, null, 0L)
        } catch (e: IOException) {
            // Any other write or encoding failure reports a synthetic 400.
            TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return TransportResponse(400, null, 0L)
        } catch (e: EncodingException) {
            TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return TransportResponse(400, null, 0L)
        }

        // responseCode is read only after the body is fully sent. An IOException from here on
        // propagates to the caller.
        val status = connection.responseCode
        if (Log.isLoggable(logTag, 4)) {
            Log.i(logTag, String.format("Status Code: %d", status))
        }
        TransportLog.debug(connection.getHeaderField("Content-Type"), "CctTransportBackend", "Content-Type: %s")
        TransportLog.debug(connection.getHeaderField("Content-Encoding"), "CctTransportBackend", "Content-Encoding: %s")

        if (status == 302 || status == 301 || status == 307) {
            return TransportResponse(
                status,
                URL(connection.getHeaderField("Location")),
                0L,
            )
        }
        // Any other non-200 status is returned with no next-request delay (0).
        if (status != 200) {
            return TransportResponse(status, null, 0L)
        }

        connection.inputStream.use { stream ->
            val decoded = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                GZIPInputStream(stream)
            } else {
                stream
            }
            return decoded.use { encoded ->
                TransportResponse(status, null, LogResponse.parse(BufferedReader(InputStreamReader(encoded))).nextRequestMillis)
            }
        }
    }

    override fun create(container: ComponentContainer): Any? {
        return ComponentFactories.create(owner as ComponentSpec, container)
    }

    override fun onComplete(task: Task) {
        TasksKt.a(owner as CompletableDeferred<*>, task)
    }

    /**
     * The two checks are independent. When there is an error and ads can be requested,
     * openNextScreen runs twice.
     */
    fun onConsentResult(error: ConsentFormError?) {
        val activity = owner as SplashScreenActivity
        if (error != null) {
            activity.openNextScreen()
        }
        if (activity.googleMobileAdsConsentManager.consentInformation.canRequestAds()) {
            activity.openNextScreen()
        }
    }
}
