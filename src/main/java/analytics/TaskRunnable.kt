/*
 * Runs one of many small deferred actions, chosen by taskId. Each action casts the held target to
 * the type it expects and acts on it, so a target paired with the wrong id fails with a
 * ClassCastException when the task runs. Most branches are a line or two: releasing players and
 * surfaces, dismissing dialogs, posting frame callbacks. A few are moved into private helpers. The
 * largest branch turns a Graph request into Conversions API events, appends them to the shared
 * queue in CapiEvents and posts one batch of at most ten to the configured endpoint; others reset
 * a bandwidth meter after a network change, debounce resuming ad loads and move a stored license
 * into LicenseManager.
 */
package analytics

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import ad.mraid.MraidController
import adapter.MraidAdapter
import adapter.bidmachine.BidMachineAdapter
import adapter.bidmachine.AdAdapter
import ads3.AdsManager
import ads3.NetworkRecoveryCallback
import app.ads.preload.AdPreloader
import app.core3.AppStateController
import app.core3.FreshdeskApi
import app.crypto.DesCipher
import app.debug.AudioBecomingNoisyReceiver
import app.debug.DeliveryException
import app.push.ExoPlayerWrapper
import app.debug.MessageDelivery
import app.debug.PlaybackHost
import app.drama.feed.ClosedCaptionParser
import app.drama.list.DramaDetailsFragment
import app.drama.feed.GuessYouLikeFragment
import app.drama.feed.VideoThumbnailFragment
import app.drama.feed.ViewPagerForYouFragment
import app.extractor.ImageCallback
import app.license2.LicenseManager
import app.update.UpdateDialog
import app.util.DeviceUtils
import app.util.LocaleUtils
import app.util2.Reporter
import bandwidth.NetworkStateTracker
import broadcast.ReceiverRegistration
import callbacks.ResponseCallback
import capi.CapiEvents
import capi.ConversionMapper
import com.facebook.appevents.cloudbridge.CustomEventField as EventParam
import com.facebook.appevents.cloudbridge.AppEventType as EventType
import com.facebook.appevents.cloudbridge.ConversionsAPISection as ParamKind
import com.facebook.appevents.cloudbridge.AppEventUserAndAppDataField as UserDataField
import com.facebook.GraphRequest
import com.facebook.LoggingBehavior
import com.facebook.internal.Logger
import com.facebook.internal.Utility
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus
import com.google.firebase.analytics.FirebaseAnalytics.ConsentType
import com.welvelix.common.activity.ThinkActivity
import com.telterel.presenters.ViewPagerForYouPresenter
import crash.ErrorReporter
import enums.EnumOrdinals
import frame.FrameCounter
import frame.FrameHolder
import frame.VsyncCallback
import legacy.LicenseMigrator
import logging.Logger2
import media.Preconditions2
import media.StatusCallback
import net.pubnative.lite.sdk.a_2
import contract.ForYouPresenter
import purchase.AdRequest2 as PurchaseData
import text.AsciiCase
import ui.dialog.PromptDialogFragment
import vast.VastHolder
import video.VideoSurface
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.EnumMap
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The pair (target, taskId) fixes the action. run dispatches on taskId and casts target to match.
 * Ids 0 to 25, 27 and 28 have branches of their own. Id 26 and every other value fall into the
 * final else, which expects an UpdateDialog.
 */
class TaskRunnable(
    val target: Any,
    val taskId: Int
) : Runnable {

    /**
     * The host argument is not used. The message becomes the target and the id is 27, so run goes
     * to deliverMessage.
     */
    constructor(host: PlaybackHost, message: MessageDelivery) : this(message, 27)

    /**
     * Collapses a description longer than three lines to three lines, and makes both the text and
     * the angle icon toggle it. Text of three lines or fewer loses its click handler and the icon
     * is hidden.
     */
    private fun updateTextExpansion() {
        val desc = target as DramaDetailsFragment
        if (desc.descriptionText.lineCount > 3) {
            desc.descriptionText.maxLines = 3
            desc.descriptionText.setOnClickListener {
                desc.toggleDescription()
            }
            desc.angleIcon.setOnClickListener {
                desc.toggleDescription()
            }
            desc.angleIcon.visibility = View.VISIBLE
        } else {
            // Only the text listener is cleared here. The icon keeps any listener set on an
            // earlier run, but it is gone from the layout.
            desc.descriptionText.setOnClickListener(null)
            desc.angleIcon.visibility = View.GONE
        }
    }

    private fun flushQueue() {
        val fragment = target as GuessYouLikeFragment
        // Any Throwable from requestTransform is swallowed, so this task never fails the thread
        // that runs it.
        try {
            fragment.viewPager.requestTransform()
        } catch (e: Throwable) {
            // Failures here are ignored.
        }
    }

    private fun markStarted() {
        val vp = target as VideoThumbnailFragment
        vp.startEnterAnimation()
        // Tasks 21 and 22 both start the enter animation and then set pendingPlay on a
        // VideoThumbnailFragment. Task 22 reaches the fragment through the holder's existingTracks
        // instead of holding it directly.
        vp.pendingPlay = true
    }

    private fun markStartedFromHolder() {
        val vh = target as ClosedCaptionParser
        val vp = vh.existingTracks as VideoThumbnailFragment
        vp.startEnterAnimation()
        vp.pendingPlay = true
    }

    private fun refreshForYou() {
        val callback = target as AdAdapter
        // Each cast in this chain throws if the adapter's tracker or the presenter is of another
        // type, and the refresh is then not reached.
        val fragment = callback.tracker as ViewPagerForYouFragment
        val presenter = fragment.presenter.getPresenter() as ForYouPresenter
        (presenter as ViewPagerForYouPresenter).refresh()
    }

    private fun unregisterReceiver3() {
        val reg = target as ReceiverRegistration
        (reg.context as Context).unregisterReceiver(reg.receiver as AudioBecomingNoisyReceiver)
    }

    private fun selectDefaultPage() {
        val receiver = target as AudioBecomingNoisyReceiver
        val reg = receiver.target as ReceiverRegistration
        // Playback is updated only while the registration still reports itself registered, so a
        // run that comes after unregistering changes nothing.
        if (reg.registered) {
            (receiver.eventDispatcher as ExoPlayerWrapper).updatePlayback(3, false)
        }
    }

    private fun deliverMessage() {
        val message = target as MessageDelivery
        try {
            synchronized(message) {}
            try {
                // handleMessage runs on whatever thread runs this task. markAsProcessed(true) sits
                // in the finally block, so the message is marked processed whether handling
                // succeeds or throws.
                message.target.handleMessage(message.type, message.payload)
            } finally {
                message.markAsProcessed(true)
            }
        } catch (e: DeliveryException) {
            Preconditions2.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
            // A DeliveryException is logged and then rethrown unchecked, so it propagates out of
            // run to the thread executing the task.
            throw RuntimeException(e)
        }
    }

    override fun run() {
        when (taskId) {
            0 -> {
                // Builds a consent map with all four types set to GRANTED and then writes each
                // entry into the bundle as a string. Because all four are set just above, every
                // when takes its granted branch and the bundle ends up holding four "granted"
                // values.
                val task = target as FirebaseTrackHandler
                val gatherConsentFinished: EnumMap<ConsentType, ConsentStatus> = EnumMap(ConsentType::class.java)
                gatherConsentFinished[ConsentType.ANALYTICS_STORAGE] = ConsentStatus.GRANTED
                gatherConsentFinished[ConsentType.AD_STORAGE] = ConsentStatus.GRANTED
                gatherConsentFinished[ConsentType.AD_USER_DATA] = ConsentStatus.GRANTED
                gatherConsentFinished[ConsentType.AD_PERSONALIZATION] = ConsentStatus.GRANTED
                val analytics = task.analytics
                val bundle = Bundle()
                when (gatherConsentFinished[ConsentType.AD_STORAGE]) {
                    ConsentStatus.GRANTED -> bundle.putString("ad_storage", "granted")
                    ConsentStatus.DENIED -> bundle.putString("ad_storage", "denied")
                    else -> {}
                }
                when (gatherConsentFinished[ConsentType.ANALYTICS_STORAGE]) {
                    ConsentStatus.GRANTED -> bundle.putString("analytics_storage", "granted")
                    ConsentStatus.DENIED -> bundle.putString("analytics_storage", "denied")
                    else -> {}
                }
                when (gatherConsentFinished[ConsentType.AD_USER_DATA]) {
                    ConsentStatus.GRANTED -> bundle.putString("ad_user_data", "granted")
                    ConsentStatus.DENIED -> bundle.putString("ad_user_data", "denied")
                    else -> {}
                }
                when (gatherConsentFinished[ConsentType.AD_PERSONALIZATION]) {
                    ConsentStatus.GRANTED -> bundle.putString("ad_personalization", "granted")
                    ConsentStatus.DENIED -> bundle.putString("ad_personalization", "denied")
                    else -> {}
                }
                analytics.a.zzr(bundle)
            }
            1 -> {
                val ctx = target as StatusCallback
                // The tracker is held through a reference that may have been cleared. If get()
                // returns null, the task ends without touching any meter.
                val tracker = ctx.trackerRef.get() as NetworkStateTracker? ?: return
                val type = ctx.source.networkType()
                val meter = tracker.meter
                // Every read and write of the meter's fields in this branch happens under the
                // meter's lock.
                synchronized(meter) {
                    val current = meter.networkType
                    // A change is handled only when the meter has no type yet (0) or is allowed to
                    // reset on network change, and in addition either the type differs or no
                    // country is known. Example: current 0, no country, new type 2 gives a reset.
                    // Current 2 with resetOnNetworkChange off is ignored.
                    if ((current == 0 || meter.resetOnNetworkChange) && (current != type || meter.countryCode == null)) {
                        meter.networkType = type
                        // Unknown, offline and other network types keep the current estimate.
                        if (type != 1 && type != 0 && type != 8) {
                            // The country is resolved only once per meter. It comes from the
                            // telephony network country when the service exists and reports a
                            // non-empty value, and from the default locale otherwise. Both are
                            // upper-cased.
                            if (meter.countryCode == null) {
                                val context = meter.context
                                val telephony = if (context != null) {
                                    context.getSystemService("phone") as TelephonyManager?
                                } else {
                                    null
                                }
                                val networkCountryIso = telephony?.networkCountryIso
                                meter.countryCode = if (networkCountryIso != null && !TextUtils.isEmpty(networkCountryIso)) {
                                    AsciiCase.toUpperCase(networkCountryIso)
                                } else {
                                    AsciiCase.toUpperCase(Locale.getDefault().country)
                                }
                            }
                            // The estimate restarts from the initial value for the new network
                            // type, not from the previous measurement.
                            meter.bitrateEstimate = meter.initialBitrateEstimate(type)
                            val now = SystemClock.elapsedRealtime()
                            // Time since the current sample began is reported only while streams
                            // are open; with streamCount 0 it is 0. Example: sample started at
                            // 40,000 ms, now is 43,500 ms and one stream is open, so 3,500 ms is
                            // reported with the bytes counted so far.
                            meter.notifyBandwidthSample(
                                if (meter.streamCount > 0) (now - meter.sampleStartTimeMs).toInt() else 0,
                                meter.sampleBytesTransferred,
                                meter.bitrateEstimate
                            )
                            // After reporting, the sample window and the running totals start over
                            // from now. This keeps transfers made on the old network out of the
                            // new network's figures.
                            meter.sampleStartTimeMs = now
                            meter.sampleBytesTransferred = 0L
                            meter.totalBytesTransferred = 0L
                            meter.totalElapsedTimeMs = 0L
                            // The sliding percentile is emptied field by field. Samples are
                            // cleared, the sort order is marked unset with -1, and the index and
                            // total weight go back to 0.
                            val percentile = meter.slidingPercentile
                            percentile.samples.clear()
                            percentile.currentSortOrder = -1
                            percentile.nextSampleIndex = 0
                            percentile.totalWeight = 0
                        }
                    }
                }
            }
            2 -> {
                val preloader = target as AdPreloader
                preloader.loadNow()
            }
            3 -> {
                val call = target as GraphRequest

                // The graph path must split on "/" into exactly two parts. A null path or any
                // other count logs a developer error and sends nothing. Example: "a/b" passes; "a"
                // and "a/b/c" do not.
                val components = call.graphPath?.split("/")
                if (components == null || components.size != 2) {
                    Logger.log(LoggingBehavior.DEVELOPER_ERRORS, "CAPITransformerWebRequests", "\n GraphPathComponents Error when logging: \n%s", call)
                    return
                }
                // The endpoint is baseUrl + "/capi/" + pixelId + "/events". If the credentials
                // were never set, reading them throws UninitializedPropertyAccessException and the
                // task returns without sending.
                val urlString: String = try {
                    CapiEvents.credentials.baseUrl + "/capi/" + CapiEvents.credentials.pixelId + "/events"
                } catch (e: UninitializedPropertyAccessException) {
                    Logger.log(LoggingBehavior.DEVELOPER_ERRORS, "CAPITransformerWebRequests", "\n Credentials not initialized Error when logging: \n%s", e)
                    return
                }

                // Convert the graph request parameters into Conversions API events.
                var events: List<Map<String, Any>>? = null
                // With no graph object, events stays null and nothing is queued or sent.
                val graphObject = call.graphObject
                if (graphObject != null) {
                    val requestParameters = Utility.convertJSONObjectToHashMap(graphObject).toMutableMap()
                    // The request tag is added under "custom_events", so the custom event list
                    // travels with the other parameters and is picked up by the key loop below.
                    requestParameters["custom_events"] = call.tag as Any
                    val builder = StringBuilder()
                    for (key in requestParameters.keys) {
                        builder.append(key)
                        builder.append(" : ")
                        builder.append(requestParameters[key])
                        builder.append(System.getProperty("line.separator"))
                    }
                    // This step only logs the parameters, one "key : value" per line.
                    Logger.log(LoggingBehavior.APP_EVENTS, "CAPITransformerWebRequests", "\nGraph Request data: \n\n%s \n\n", builder)

                    @Suppress("UNCHECKED_CAST")
                    val parameters = requestParameters as Map<String, Any>
                    val userData = LinkedHashMap<String, Any?>()
                    val appData = LinkedHashMap<String, Any>()
                    val customEvents = ArrayList<Map<String, Any>>()
                    val restOfData = LinkedHashMap<String, Any>()
                    // Only the two named values pick a real event type. Any other value gives
                    // OTHER, which skips both the parameter loop and the event building, so
                    // nothing is queued.
                    val eventType = when (parameters["event"] as String) {
                        "MOBILE_APP_INSTALL" -> EventType.MOBILE_APP_INSTALL
                        "CUSTOM_APP_EVENTS" -> EventType.CUSTOM
                        else -> EventType.OTHER
                    }

                    if (eventType != EventType.OTHER) {
                        // Each parameter lands in one place at most. A known user or app field
                        // goes to userData or appData. The custom_events string of a CUSTOM
                        // request is parsed into events. Anything else is kept only if its key is
                        // a data processing option.
                        for ((key, value) in parameters) {
                            val field = UserDataField.values().firstOrNull { it.rawValue == key }
                            if (field != null) {
                                val mapping = ConversionMapper.userAndAppDataMapping[field]
                                if (mapping != null) {
                                    // Section ordinal 0 fills userData and ordinal 1 fills
                                    // appData. A field in any other section is dropped.
                                    when (mapping.section.ordinal) {
                                        // The USER_DATA field holds a JSON object string, and its
                                        // entries are merged into userData as they are. Invalid
                                        // JSON is logged and the field is skipped.
                                        0 -> if (field == UserDataField.USER_DATA) {
                                            try {
                                                val userDataJson = value as String
                                                userData.putAll(Utility.convertJSONObjectToHashMap(JSONObject(userDataJson)))
                                            } catch (e: JSONException) {
                                                Logger.log(LoggingBehavior.APP_EVENTS, "AppEventsConversionsAPITransformer",
                                                    "\n transformEvents JSONException: \n%s\n%s", value, e)
                                            }
                                        } else {
                                            val fieldCode = ConversionMapper.userAndAppDataMapping[field]?.fieldCode
                                            // A missing or zero field code drops the value instead
                                            // of storing it.
                                            if (fieldCode != null && fieldCode != 0) {
                                                userData[a_2.b(fieldCode)] = value
                                            }
                                        }
                                        1 -> {
                                            val fieldCode = ConversionMapper.userAndAppDataMapping[field]?.fieldCode
                                            if (fieldCode != null && fieldCode != 0) {
                                                appData[a_2.b(fieldCode)] = value
                                            }
                                        }
                                    }
                                }
                            } else if (eventType != EventType.CUSTOM || key != "custom_events" || value !is String) {
                                // Only the data processing option keys are passed through.
                                var dataProcessingKind = 0
                                // The key is compared with each of the three option names.
                                // dataProcessingKind stays 0 when none matches, and only a
                                // matching key is copied into restOfData.
                                for (kind in EnumOrdinals.values(3)) {
                                    val name = when (kind) {
                                        1 -> "data_processing_options"
                                        2 -> "data_processing_options_country"
                                        3 -> "data_processing_options_state"
                                        else -> throw NullPointerException()
                                    }
                                    if (name == key) {
                                        dataProcessingKind = kind
                                        break
                                    }
                                }
                                if (dataProcessingKind != 0) {
                                    restOfData[key] = value
                                }
                            } else {
                                // The value is a JSON array of JSON object strings. Each one
                                // becomes a map and is then rebuilt, keeping only fields that have
                                // a mapping. Invalid JSON anywhere logs the value and yields null,
                                // so none of its events are added. An empty array also yields
                                // null.
                                val transformedEvents: ArrayList<Map<String, Any>>? = try {
                                    val parsedEvents = ArrayList<Map<String, Any?>>()
                                    for (rawEvent in Utility.convertJSONArrayToList(JSONArray(value))) {
                                        parsedEvents.add(Utility.convertJSONObjectToHashMap(JSONObject(rawEvent)))
                                    }
                                    if (parsedEvents.isEmpty()) {
                                        null
                                    } else {
                                        val result = ArrayList<Map<String, Any>>()
                                        for (event in parsedEvents) {
                                            val customData = LinkedHashMap<String, Any>()
                                            val transformedEvent = LinkedHashMap<String, Any>()
                                            for (eventKey in event.keys) {
                                                // Keys with no matching field, or with a field that
                                                // has no mapping, are skipped.
                                                val param = EventParam.values().firstOrNull { it.rawValue == eventKey }
                                                val eventMapping = if (param != null) ConversionMapper.customEventFieldMapping[param] else null
                                                if (param == null || eventMapping == null) {
                                                    continue
                                                }
                                                val eventField = eventMapping.field
                                                val section = eventMapping.section
                                                // A field with a section goes into customData only
                                                // when that section is CUSTOM_DATA. A field with no
                                                // section is top-level, and of those only the event
                                                // name and the event time are kept.
                                                if (section != null) {
                                                    if (section == ParamKind.CUSTOM_DATA) {
                                                        customData[eventField.rawValue] =
                                                            ConversionMapper.transformValue(event[eventKey] as Any, eventKey) as Any
                                                    }
                                                } else {
                                                    try {
                                                        val fieldName = eventField.rawValue
                                                        if (param == EventParam.EVENT_NAME && event[eventKey] as String? != null) {
                                                            var eventName = event[eventKey] as String
                                                            // A known standard event name is replaced by its
                                                            // mapped raw value. Any other name is kept as given.
                                                            if (ConversionMapper.standardEventNames.containsKey(eventName)) {
                                                                eventName = ConversionMapper.standardEventNames[eventName]?.rawValue ?: ""
                                                            }
                                                            transformedEvent[fieldName] = eventName
                                                            continue
                                                        }
                                                        // A value of the wrong type for either field throws
                                                        // ClassCastException. The exception is logged and
                                                        // only that field is dropped.
                                                        if (param == EventParam.EVENT_TIME && event[eventKey] as Int? != null) {
                                                            transformedEvent[fieldName] =
                                                                ConversionMapper.transformValue(event[eventKey] as Any, eventKey) as Any
                                                        }
                                                    } catch (e: ClassCastException) {
                                                        Logger.log(LoggingBehavior.APP_EVENTS, "AppEventsConversionsAPITransformer",
                                                            "\n transformEvents ClassCastException: \n %s ", e.stackTraceToString())
                                                    }
                                                }
                                            }
                                            // custom_data is attached only when it is non-empty.
                                            // An event with no kept fields is still added, as an
                                            // empty map.
                                            if (customData.isNotEmpty()) {
                                                transformedEvent["custom_data"] = customData
                                            }
                                            result.add(transformedEvent)
                                        }
                                        result
                                    }
                                } catch (e: JSONException) {
                                    Logger.log(LoggingBehavior.APP_EVENTS, "AppEventsConversionsAPITransformer",
                                        "\n transformEvents JSONException: \n%s\n%s", value, e)
                                    null
                                }
                                if (transformedEvents != null) {
                                    customEvents.addAll(transformedEvents)
                                }
                            }
                        }
                    }

                    // Every event built below shares action_source, user_data, app_data and the
                    // data processing options kept above.
                    if (eventType != EventType.OTHER) {
                        val installTimestamp = parameters["install_timestamp"]
                        val commonFields = LinkedHashMap<String, Any>()
                        commonFields["action_source"] = "app"
                        commonFields["user_data"] = userData
                        commonFields["app_data"] = appData
                        commonFields.putAll(restOfData)
                        events = when (eventType) {
                            // An install event needs install_timestamp. Without it, no event is
                            // produced.
                            EventType.MOBILE_APP_INSTALL -> if (installTimestamp != null) {
                                val installEvent = LinkedHashMap<String, Any>()
                                installEvent.putAll(commonFields)
                                installEvent["event_name"] = "MobileAppInstall"
                                installEvent["event_time"] = installTimestamp
                                listOf(installEvent)
                            } else {
                                null
                            }
                            // Each custom event is laid over the common fields, so on a key clash
                            // the event's own value wins.
                            EventType.CUSTOM -> if (customEvents.isNotEmpty()) {
                                val merged = ArrayList<Map<String, Any>>()
                                for (customEvent in customEvents) {
                                    val mergedEvent = LinkedHashMap<String, Any>()
                                    mergedEvent.putAll(commonFields)
                                    mergedEvent.putAll(customEvent)
                                    merged.add(mergedEvent)
                                }
                                merged
                            } else {
                                null
                            }
                            else -> null
                        }
                    }
                }

                if (events != null) {
                    // The shared queue may already hold events from earlier runs. The new events
                    // go at its end.
                    CapiEvents.eventQueue.addAll(events)

                    // Keep at most 1000 queued events, dropping the oldest.
                    val limit = maxOf(0, CapiEvents.eventQueue.size - 1000)
                    // Example: a queue of 1,005 gives a limit of 5, so the five oldest events are
                    // dropped and 1,000 remain.
                    if (limit > 0) {
                        @Suppress("UNCHECKED_CAST")
                        val remaining = CapiEvents.eventQueue.drop(limit) as MutableList<Map<String, Any>>
                        CapiEvents.eventQueue = remaining
                    }

                    // Send up to 10 events per request.
                    val batchSize = minOf(CapiEvents.eventQueue.size, 10)
                    // The first batchSize events are copied and then removed from the queue, so
                    // this task sends each of them once and leaves the rest queued. Example: 23
                    // queued gives 10 sent and 13 left.
                    val batch = CapiEvents.eventQueue.slice(0 until batchSize)
                    CapiEvents.eventQueue.subList(0, batchSize).clear()

                    val eventArray = JSONArray(batch)
                    val requestData = LinkedHashMap<String, Any>()
                    requestData["data"] = eventArray
                    // The access key is sent in the JSON body next to the data array, not in a
                    // header.
                    requestData["accessKey"] = CapiEvents.credentials.accessKey
                    val data = JSONObject(requestData).toString()
                    val urlHeaders = mapOf("Content-Type" to "application/json")
                    val method = "POST"
                    // The callback receives the batch it reports on. It is invoked with the
                    // response and the status code, or with (null, 503) when the host cannot be
                    // resolved.
                    val callback = ResponseCallback(batch, 8)

                    val responseBuffer = StringBuilder()

                    try {
                        val url = URL(urlString)
                        val connection = url.openConnection() as HttpURLConnection
                        connection.requestMethod = method

                        urlHeaders.forEach { (key, value) ->
                            connection.setRequestProperty(key, value)
                        }

                        // Output is enabled because the method is POST. The connect timeout is 60
                        // seconds, and no read timeout is set here.
                        connection.doOutput = method == "POST" || method == "PUT"
                        connection.connectTimeout = 60000
                        val stream = BufferedOutputStream(connection.outputStream)
                        val writer = BufferedWriter(OutputStreamWriter(stream, "UTF-8"))
                        writer.write(data)
                        writer.flush()
                        writer.close()
                        stream.close()

                        // The body is read only for accepted status codes. For any other code the
                        // response string stays empty, but the callback still gets that code.
                        if (CapiEvents.acceptedStatusCodes.contains(connection.responseCode)) {
                            BufferedReader(InputStreamReader(connection.inputStream, "UTF-8")).use { reader ->
                                var line: String? = reader.readLine()
                                while (line != null) {
                                    responseBuffer.append(line)
                                    line = reader.readLine()
                                }
                            }
                        }

                        val response = responseBuffer.toString()
                        Logger.log(LoggingBehavior.APP_EVENTS, "CAPITransformerWebRequests", "\nResponse Received: \n%s\n%s",
                            response, connection.responseCode)
                        callback.invoke(response, connection.responseCode)
                    } catch (e: UnknownHostException) {
                        Logger.log(LoggingBehavior.APP_EVENTS, "CAPITransformerWebRequests", "Connection failed, retrying: \n%s", e.toString())
                        // An unresolved host is reported to the callback as a 503 with no body.
                        // Other IOExceptions are only logged and the callback is not invoked. The
                        // batch has already been removed from the queue, and this code does not
                        // put it back.
                        callback.invoke(null, 503)
                    } catch (e: IOException) {
                        Logger.log(LoggingBehavior.DEVELOPER_ERRORS, "CAPITransformerWebRequests", "Send to server failed: \n%s", e.toString())
                    }
                }
            }
            4 -> {
                val clm = target as CarouselLayoutManager
                clm.requestLayout()
            }
            5 -> {
                val dialog = target as PromptDialogFragment
                dialog.dismiss()
            }
            6 -> {
                val load = target as BidMachineAdapter
                try {
                    // Errors from release are logged, and the view reference is cleared either
                    // way.
                    load.contentView?.release()
                } catch (e: Throwable) {
                    Logger2.error(e)
                }
                load.contentView = null
            }
            7 -> {
                val ad = target as MraidAdapter
                try {
                    (ad.controller as MraidController?)?.release()
                } catch (e: Throwable) {
                    Logger2.error(e)
                }
                // The controller is cleared even if release threw, in the same way task 6 clears
                // its view.
                ad.controller = null
            }
            8 -> {
                val task = target as FrameHolder
                task.frameListener.onFrame()
            }
            9 -> {
                val frame = target as FrameCounter
                frame.pendingCount -= 1
            }
            10 -> {
                val callback = target as VsyncCallback
                callback.choreographer.postVsyncCallback(callback)
            }
            11 -> {
                val callback = target as NetworkRecoveryCallback
                // Acts only while loading is paused. A resume within 10 seconds of the last one is
                // skipped. Example: lastLoadTime 50,000 and now 57,000 give 7,000 ms, so the task
                // returns; at 61,000 the gap is 11,000 ms and loading resumes. A lastLoadTime of 0
                // or less never debounces.
                if (callback.manager.loadingPaused) {
                    val now = SystemClock.elapsedRealtime()
                    val manager = callback.manager
                    val lastResume = manager.lastLoadTime
                    val timeSinceLastLoad = now - lastResume
                    if (lastResume > 0 && timeSinceLastLoad < 10_000L) {
                        AdsManager.LOG.debug("Network resume debounced, only ${timeSinceLastLoad}ms since last resume")
                        return
                    }
                    // The time is stamped before resuming, so the next run debounces against this
                    // resume.
                    manager.lastLoadTime = SystemClock.elapsedRealtime()
                    AdsManager.LOG.debug("Resume ads loading")
                    AdsManager.resumeLoadAds(callback.manager)
                }
            }
            12 -> {
                val reporter = target as Reporter
                // init runs only while the error reporter has not disabled Reporter. Any Throwable
                // from init is reported against the same class instead of being thrown.
                if (!ErrorReporter.isDisabled(Reporter::class.java)) {
                    try {
                        reporter.init()
                    } catch (e: Throwable) {
                        ErrorReporter.report(Reporter::class.java, e)
                    }
                }
            }
            13 -> {
                val vs = target as VideoSurface
                val surface = vs.surface
                // Players are detached only when a surface exists, and this happens before the
                // texture and the surface are released. Both references are cleared afterwards
                // whether or not they were set.
                if (surface != null) {
                    for (holder in vs.holders) {
                        holder.player.setVideoSurface(null)
                    }
                }
                vs.surfaceTexture?.release()
                surface?.release()
                vs.surfaceTexture = null
                vs.surface = null
            }
            14 -> {
                val checkTask = target as AppStateController
                AppStateController.log.debug("200ms timeout before onResume trigger, force doOnGoForeground")
                checkTask.handler = null
                checkTask.onForeground()
            }
            15 -> {
                Toast.makeText(
                    (target as FreshdeskApi).context,
                    "Please input valid email",
                    Toast.LENGTH_SHORT
                ).show()
            }
            16 -> {
                val license = target as LicenseManager
                val migrator = license.migrator
                var old: PurchaseData? = null
                // The old license is read from prefs, decrypted with the migrator's prefix and
                // parsed. A missing entry, a failed decryption or bad JSON leaves old null, and
                // the prefs are left as they are.
                val encrypted = migrator.prefs.getString(migrator.context, "LicenseInfo", null)
                if (encrypted != null) {
                    val decrypted = DesCipher.decrypt(migrator.prefix, encrypted)
                    if (decrypted != null) {
                        try {
                            old = migrator.toPurchaseData(JSONObject(decrypted))
                        } catch (e: JSONException) {
                            LicenseMigrator.LOG.error(null, e)
                        }
                    }
                }
                if (old != null) {
                    // An active old license replaces the default license only when there is none
                    // or it is inactive, so an active current license is never overwritten.
                    if (old.isActive()) {
                        val existing = license.getLicense("default")
                        if (existing == null || !existing.isActive()) {
                            LicenseManager.saveLicense("default", old)
                        }
                    }
                    // Once a license was parsed, the prefs are cleared whether or not it was
                    // saved. A later run then finds no entry and does nothing.
                    val editor = migrator.prefs.getEditor(migrator.context)
                    if (editor != null) {
                        editor.clear()
                        editor.commit()
                    }
                }
            }
            17 -> {
                val vh = target as VastHolder
                val wv = vh.vastActivity
                if (wv != null) {
                    wv.t()
                }
                vh.vastActivity = null
            }
            18 -> {
                val ta = target as ThinkActivity
                // While the activity is not paused, this task removes itself from the activity's
                // pending list. While paused, it stays in that list.
                if (!ta.paused) {
                    ta.pendingTasks.remove(this)
                }
            }
            19 -> updateTextExpansion()
            20 -> flushQueue()
            21 -> markStarted()
            22 -> markStartedFromHolder()
            23 -> refreshForYou()
            24 -> unregisterReceiver3()
            25 -> selectDefaultPage()
            27 -> deliverMessage()
            28 -> (target as ImageCallback).dispatch()
            else -> {
                // Reached for taskId 26 and for any id without its own branch. The banner image is
                // hidden if present, and the title gets a 15 dp top margin and text size 18.
                val dialog = target as UpdateDialog
                val banner = dialog.bannerImage
                if (banner != null) {
                    banner.visibility = View.GONE
                }
                DeviceUtils.setMargins(dialog.titleView, 0, LocaleUtils.dpToPx(15f), 0, 0)
                dialog.titleView.textSize = 18f
            }
        }
    }
}
