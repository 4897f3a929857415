/*
 * Holds many unrelated roles in one class: the Int kind picks a role, and four untyped slots,
 * first to fourth, carry that role's state. Each constructor fills the slots for one kind, and
 * each method casts the slots to the types its role expects, so a method only works on an instance
 * built by the matching constructor. The roles shown include building a platform notification from
 * a spec, indexing emoji metadata into a trie, keeping key and parameter serializer registries,
 * validating AEAD and HMAC settings, caching resources behind references, and encoding rendering
 * events as protobuf bytes. The companion object adds helpers for chunked media downloads, which
 * track state in ".etag" and ".range" files next to the target file, plus a lazily created shared
 * instance. Some roles need calls in order: runIfNeeded guards runInitialization with a lock and a
 * completion signal, and the download helpers expect the kind 12 slot layout.
 */
package app.core

import adcore.AdController
import adcore.AdTracker
import adcore.BuilderAction
import aead.AeadVariant
import aead.AesAeadParameters
import aead.AesAeadSettings
import aead.CtrHmacKey
import aead.CtrHmacParameters
import android.Manifest
import android.app.Notification
import android.app.RemoteInput
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Icon
import android.media.AudioTrack
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.view.View
import android.view.autofill.AutofillManager
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.c0_2
import audio.RoutingListener
import autofill.AutofillHandler
import autofill.AutofillTree
import background.ColorMatch
import background.DetectBlock
import background.DetectorConfig
import background.PixelsExtractor
import background.ScanDirection
import backend.BackendRegistry
import bytes.Bytes
import bytesource.Source
import bytesource.Sources
import cache.CachedResource
import cache.ResourceListener
import cache.ResourceRef
import callbacks.ResultCallback
import checks.Preconditions
import codec.CodecFactory
import codec.CodecOptions
import collect.ArraySeq
import collect.ImmutableSeq
import collections.CompactArraySet
import collections.IndexedArrayMap
import collections.LongKeyedArray
import collections.SmallArrayMap
import colors.ColorChannels
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.n1_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.o1_2
import component.ComponentProvider
import coroutines.CompletionSignal
import coroutines.Coroutines
import coroutines.Scope
import data.Repository
import datastore.DataStoreCore
import datastore.InitTasksBlock
import datastore.StoreState
import detect.Detector
import dispatch.CoroutineDispatchers
import emoji.EmojiEntry
import emoji.EmojiTrieNode
import errors.ExceptionFactory
import events.EventTaskParams
import events.EventType
import events.RenderingEventSink
import app.inject.InstanceFactory as Factory
import factory.InstanceFactory
import fileio.FileChannels
import flatmeta.MetadataList
import format.ResponseText
import httpclient.Client
import httpcore.Method
import httpresponse.Response
import httpresponse.Statement
import input.RemoteInputSpec
import io.bidmachine.protobuf.rendering.Rendering
import io.bidmachine.protobuf.rendering.RenderingTaskPermission
import io.ktor.utils.io.f0_2
import io.ktor.utils.io.t_2
import keys.CacheKey
import lazyvalue.LazyValueSource
import locks.LockImpl
import locks.Locks
import logging.DebugLog
import mac.HashType
import mac.HmacParameters
import mac.MacVariant
import notify.Api28Notifications
import notify.Api29Notifications
import notify.Api31Notifications
import notify.Api36Notifications
import notify.NotificationAction
import notify.NotificationPerson
import notify.NotificationSpec
import persistence.EventStore
import platform.Handlers
import playback.PlaybackConfig
import pools.ObjectPool
import provider.ValueSource
import request.RequestBuilder
import request.RequestBuilders
import scheduling.WorkScheduler
import secret.KeyBytes
import serialization.KeyParser
import serialization.KeySerializationType
import serialization.KeySerializer
import serialization.OutputPrefixes
import serialization.ParametersParser
import serialization.ParametersSerializationType
import serialization.ParametersSerializer
import serialization.ParserIndex
import serialization.SerializationRegistry
import serialization.SerializerIndex
import settings.AppSettings
import support.ValueBox
import threads.SimpleThreadFactory
import timeout.Timeouts
import tracking.VastTracking
import tracks.TrackGroups
import ui.HostView
import watchdog.PropertyChangeReceiver
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.lang.ref.ReferenceQueue
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.util.ArrayDeque
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext
import kotlin.math.sqrt

/**
 * Every role shares the same four Any? slots. A method written for one kind that runs on an
 * instance of another kind finds null or a different type and fails its cast, so pair each method
 * with the constructor that sets up its kind.
 */
class CompanionAdRenderer : Factory, ComponentProvider, AutofillHandler {

    /** Selects which of the roles below this instance plays. */
    @JvmField
    val kind: Int

    /**
     * First slot. Its meaning depends on kind: for example, the media config in kind 12, the key
     * serializer map in kind 22, the pending URL list in kind 13, or the key size read by the AEAD
     * and HMAC builders.
     */
    @JvmField
    var first: Any? = null

    /**
     * Second slot. Its uses include the Notification.Builder in kind 24, the successor map read by
     * visit in kind 19, the reference map in kind 18, and the cached wake lock permission result.
     */
    @JvmField
    var second: Any? = null

    /**
     * Third slot. Its uses include the emoji trie root in kind 28, the ReferenceQueue in kind 18,
     * the init task snapshot in kind 17, the tag size for the AEAD builders, and the cached
     * network state permission result.
     */
    @JvmField
    var third: Any? = null

    /**
     * Fourth slot. Its uses include the HTTP client in kind 12, the coroutine context in kind 5,
     * the collected extras Bundle in kind 24, and the optional ID requirement read by
     * buildCtrHmacKey.
     */
    @JvmField
    var fourth: Any? = null

    /**
     * Stores all four slots exactly as given, with no checks. get() uses this constructor to
     * create a kind 3 instance from the four resolved dependencies.
     */
    constructor(kind: Int, first: Any?, second: Any?, third: Any?, fourth: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * Sets only kind and ignores flag. All four slots start null, which is the unset state that
     * hasNetworkStatePermission and hasWakeLockPermission test before they check and cache a
     * permission.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Kind 12, the chunked media download role. appendBody reads the `a` field of first and
     * doubles it to size each read, and requestChunk executes its requests on the client stored in
     * fourth.
     */
    constructor(
        mediaConfig: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.m_2,
        connectivityService: com.moloco.sdk.internal.services.a0_2,
        errorReportingService: com.moloco.sdk.internal.error.b_2,
        httpClient: Client,
    ) {
        kind = 12
        first = mediaConfig
        second = connectivityService
        third = errorReportingService
        fourth = httpClient
    }

    /**
     * Kind 21. The event type goes into second and the source name into first, which is the layout
     * toRequestBytes reads. The event value in third may be null and is then left out of the
     * request.
     */
    constructor(eventType: EventType, sourceName: String, eventValue: String?, eventTaskParamsList: List<*>) {
        kind = 21
        second = eventType
        first = sourceName
        third = eventValue
        fourth = eventTaskParamsList
    }

    /**
     * Kind 11. fourth starts as an empty LinkedHashSet, so anything later added to it keeps
     * insertion order and holds each equal element once.
     */
    constructor(
        primaryList: List<*>?,
        secondaryList: List<*>?,
        persistentHttpRequest: com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.k_2,
    ) {
        kind = 11
        first = primaryList
        second = secondaryList
        third = persistentHttpRequest
        fourth = LinkedHashSet<Any?>()
    }

    /**
     * Kind 5, the background detection role. fourth combines the caller's context with the shared
     * background element, and detectInBitmap runs detection in that combined context. With
     * CoroutineContext.plus, an element on the right replaces an element with the same key on the
     * left.
     */
    constructor(
        coroutineContext: CoroutineContext,
        config: DetectorConfig,
        detector: Detector,
        pixelsExtractor: PixelsExtractor,
    ) {
        kind = 5
        first = config
        second = detector
        third = pixelsExtractor
        fourth = coroutineContext.plus(CoroutineDispatchers.shared.background())
    }

    /**
     * Kind 14. The event sink in fourth may be null, while the callback, scope and dispatchers in
     * first to third are required.
     */
    constructor(
        resultCallback: ResultCallback,
        eventSink: RenderingEventSink?,
        coroutineScope: Scope,
        coroutineDispatchers: CoroutineDispatchers,
    ) {
        kind = 14
        fourth = eventSink
        first = resultCallback
        second = coroutineScope
        third = coroutineDispatchers
    }

    /**
     * Kind 13. first holds the pending URLs that fireTracking sends once. fourth is created here
     * from o1_2 and passed to every fireUrls call made by this instance.
     */
    constructor(pendingUrls: ArrayList<*>?, nextUrls: List<*>?, lastUrls: List<*>?) {
        kind = 13
        first = pendingUrls
        second = nextUrls
        third = lastUrls
        fourth = o1_2.a()
    }

    /**
     * Kind 6. Construction fails with an exception when the view's context has no AutofillManager
     * or when the view has no autofill id, so an instance of this kind always holds non-null third
     * and fourth values.
     */
    constructor(view: HostView, autofillTree: AutofillTree?) {
        kind = 6
        first = view
        second = autofillTree
        // getSystemService returns null when the service is not available on the device, and that
        // null case becomes an IllegalStateException here.
        val autofillManager = view.context.getSystemService(AutofillManager::class.java)
            ?: throw IllegalStateException("Autofill service could not be located.")

        third = autofillManager
        // Marks the view as important for autofill before its id is read, so the autofill
        // framework treats this view as a candidate.
        view.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES

        // autofillId is nullable on the platform API, so a missing id is turned into an exception
        // instead of being stored as null.
        fourth = view.autofillId
            ?: throw ExceptionFactory.create("Required value was null.")
    }

    /**
     * Kind 22. Each registry map is copied into a new HashMap, so the register methods change only
     * this instance's copies and not the source registry. The layout is key serializers in first,
     * key parsers in second, parameters serializers in third, and parameters parsers in fourth.
     */
    constructor(registry: SerializationRegistry) {
        kind = 22
        first = HashMap(registry.keySerializers)
        second = HashMap(registry.keyParsers)
        third = HashMap(registry.parametersSerializers)
        fourth = HashMap(registry.parametersParsers)
    }

    /**
     * Kind 24 builds a platform Notification.Builder from the spec. It stores the context in
     * first, the builder in second, the spec in third, and a Bundle of collected extras in fourth.
     * Version-specific setters are called through the Api28 to Api36 helpers only when SDK_INT is
     * high enough.
     */
    constructor(spec: NotificationSpec) {
        kind = 24
        fourth = Bundle()
        third = spec
        val context = spec.context
        var people: ArrayList<*>? = spec.people
        val persons = spec.persons
        val invisibleActions = spec.invisibleActions
        first = context
        val builder = Notification.Builder(context, spec.channelId)
        second = builder
        val notification = spec.notification
        // Each boolean setter reads one bit of notification.flags. For example, flags 0x12 has the
        // 2 bit and the 0x10 bit set, so the notification becomes ongoing and auto-cancel but not
        // alert-once, and its full-screen flag stays false.
        builder.setWhen(notification.`when`).setSmallIcon(notification.icon, notification.iconLevel)
            .setContent(notification.contentView).setTicker(notification.tickerText, null)
            .setVibrate(notification.vibrate)
            .setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS)
            .setOngoing((notification.flags and 2) != 0).setOnlyAlertOnce((notification.flags and 8) != 0)
            .setAutoCancel((notification.flags and 0x10) != 0).setDefaults(notification.defaults)
            .setContentTitle(spec.contentTitle)
            .setContentText(spec.contentText).setContentInfo(null).setContentIntent(spec.contentIntent)
            .setDeleteIntent(notification.deleteIntent)
            .setFullScreenIntent(null, (notification.flags and 0x80) != 0)
            .setNumber(spec.number).setProgress(spec.progressMax, spec.progress, spec.progressIndeterminate)
        val largeIcon = spec.largeIcon
        // A missing large icon stays null. Otherwise the IconCompat is converted with the context
        // before it is set.
        builder.setLargeIcon(if (largeIcon == null) null else largeIcon.d(context))
        builder.setSubText(null).setUsesChronometer(false).setPriority(spec.priority)
        // Each action becomes a platform action. When an action has no icon but has a non-zero
        // icon resource id, an IconCompat is first created from that id and stored back on the
        // action. With an id of 0 the action is built without an icon.
        for (item in spec.actions) {
            val action = item as NotificationAction
            if (action.icon == null) {
                val iconRes = action.iconRes
                if (iconRes != 0) {
                    action.icon = IconCompat.a(iconRes, "")
                }
            }
            val iconCompat = action.icon
            val semanticAction = action.semanticAction
            val allowGeneratedReplies = action.allowGeneratedReplies
            val actionExtras = action.extras
            val icon: Icon? = if (iconCompat != null) iconCompat.d(null) else null
            val actionBuilder = Notification.Action.Builder(icon, action.title, action.actionIntent)
            val remoteInputs = action.remoteInputs
            // All RemoteInputs are built into an array first and added in a second loop. The first
            // loop fills every index of the array, so the non-null assertion in the second loop
            // holds.
            if (remoteInputs != null) {
                val count = remoteInputs.size
                val platformInputs = arrayOfNulls<RemoteInput>(count)
                for (index in remoteInputs.indices) {
                    val input: RemoteInputSpec = remoteInputs[index]
                    val inputBuilder = RemoteInput.Builder(input.resultKey as String)
                        .setLabel(input.label as CharSequence?)
                        .setChoices(input.choices as Array<CharSequence>?)
                        .setAllowFreeFormInput(input.allowFreeFormInput)
                        .addExtras(input.extras as Bundle)
                    // Each allowed data type is enabled on the input one at a time. A null set
                    // leaves all data types at the builder's defaults.
                    val allowedDataTypes = input.allowedDataTypes as Set<*>?
                    if (allowedDataTypes != null) {
                        for (type in allowedDataTypes) {
                            inputBuilder.setAllowDataType(type as String, true)
                        }
                    }
                    // editChoicesBeforeSending is applied only on API 29 and above. On older
                    // devices the value is dropped.
                    if (Build.VERSION.SDK_INT >= 29) {
                        Api29Notifications.setEditChoicesBeforeSending(inputBuilder, input.editChoicesBeforeSending)
                    }
                    platformInputs[index] = inputBuilder.build()
                }
                for (index in 0 until count) {
                    actionBuilder.addRemoteInput(platformInputs[index]!!)
                }
            }
            // Copies the action's extras, so the support keys put below go into a new Bundle and
            // leave action.extras itself unchanged.
            val actionBundle = if (actionExtras != null) Bundle(actionExtras) else Bundle()
            // The generated replies flag, the semantic action and showsUserInterface are written
            // into the extras on every API level. The platform setters for semantic action,
            // contextual and authentication exist only from API 28, 29 and 31, so on older devices
            // only the extras carry those values.
            actionBundle.putBoolean("android.support.allowGeneratedReplies", allowGeneratedReplies)
            val sdkInt = Build.VERSION.SDK_INT
            actionBuilder.setAllowGeneratedReplies(allowGeneratedReplies)
            actionBundle.putInt("android.support.action.semanticAction", semanticAction)
            if (sdkInt >= 28) {
                Api28Notifications.setSemanticAction(actionBuilder, semanticAction)
            }
            if (sdkInt >= 29) {
                Api29Notifications.setContextual(actionBuilder, action.contextual)
            }
            if (sdkInt >= 31) {
                Api31Notifications.setAuthenticationRequired(actionBuilder, action.authRequired)
            }
            actionBundle.putBoolean("android.support.action.showsUserInterface", action.showsUserInterface)
            actionBuilder.addExtras(actionBundle)
            (second as Notification.Builder).addAction(actionBuilder.build())
        }
        // Spec extras are merged into the Bundle in fourth, which also receives a copy of the car
        // extension Bundle further down.
        val extras = spec.extras
        if (extras != null) {
            (fourth as Bundle).putAll(extras)
        }
        (second as Notification.Builder).setShowWhen(spec.showWhen)
        (second as Notification.Builder).setLocalOnly(spec.localOnly)
        (second as Notification.Builder).setGroup(spec.groupKey)
        (second as Notification.Builder).setSortKey(null)
        (second as Notification.Builder).setGroupSummary(false)
        (second as Notification.Builder).setCategory(null)
        (second as Notification.Builder).setColor(spec.color)
        (second as Notification.Builder).setVisibility(spec.visibility)
        (second as Notification.Builder).setPublicVersion(null)
        (second as Notification.Builder).setSound(notification.sound, notification.audioAttributes)
        // Before API 28, persons are passed to the builder as strings. Each person gives its uri,
        // or "name:" plus its name when there is no uri, or an empty string when it has neither.
        // For example, a person with no uri and the name X becomes "name:X".
        if (Build.VERSION.SDK_INT < 28) {
            val personUris: ArrayList<String>?
            if (persons == null) {
                personUris = null
            } else {
                personUris = ArrayList(persons.size)
                for (item in persons) {
                    val person = item as NotificationPerson
                    val name = person.name
                    var uri = person.uri
                    if (uri == null) {
                        uri = if (name != null) "name:" + name else ""
                    }
                    personUris.add(uri)
                }
            }
            // Without existing people, the person strings become the list. Otherwise both lists
            // are put into one CompactArraySet sized for both and then copied back into a list.
            if (personUris != null) {
                if (people == null) {
                    people = personUris
                } else {
                    val merged = CompactArraySet<Any?>(people.size + personUris.size)
                    merged.addAll(personUris)
                    merged.addAll(people)
                    people = ArrayList(merged)
                }
            }
        }
        // Each remaining string is passed to addPerson. A null or empty list adds nothing.
        if (people != null && !people.isEmpty()) {
            for (item in people) {
                (second as Notification.Builder).addPerson(item as String)
            }
        }
        // Invisible actions are encoded into a Bundle stored under "android.car.EXTENSIONS" and
        // then "invisible_actions". Each action Bundle is keyed by its index as a string, "0", "1"
        // and so on, and the result is written both into spec.extras and into fourth.
        if (invisibleActions.size > 0) {
            if (spec.extras == null) {
                spec.extras = Bundle()
            }
            var carBundle = spec.extras.getBundle("android.car.EXTENSIONS")
            if (carBundle == null) {
                carBundle = Bundle()
            }
            // The copy is taken before "invisible_actions" is added, and both Bundles then receive
            // the same actionsBundle. spec.extras keeps the original car Bundle and fourth gets
            // the copy.
            val carBundleCopy = Bundle(carBundle)
            val actionsBundle = Bundle()
            for (index in 0 until invisibleActions.size) {
                val key = Integer.toString(index)
                val action = invisibleActions[index] as NotificationAction
                val actionBundle = Bundle()
                if (action.icon == null) {
                    val iconRes = action.iconRes
                    if (iconRes != 0) {
                        action.icon = IconCompat.a(iconRes, "")
                    }
                }
                val iconCompat = action.icon
                val actionExtras = action.extras
                // Stores the icon through IconCompat's b(), or 0 when the action has no icon even
                // after the resource id fallback above.
                actionBundle.putInt("icon", if (iconCompat != null) iconCompat.b() else 0)
                actionBundle.putCharSequence("title", action.title)
                actionBundle.putParcelable("actionIntent", action.actionIntent)
                val extrasCopy = if (actionExtras != null) Bundle(actionExtras) else Bundle()
                extrasCopy.putBoolean("android.support.allowGeneratedReplies", action.allowGeneratedReplies)
                actionBundle.putBundle("extras", extrasCopy)
                val remoteInputs = action.remoteInputs
                val inputBundles: Array<Bundle?>?
                if (remoteInputs == null) {
                    inputBundles = null
                } else {
                    // Each RemoteInput becomes a Bundle with its key, label, choices, free-form
                    // flag and extras. allowedDataTypes is written only when the set is non-null
                    // and non-empty.
                    inputBundles = arrayOfNulls(remoteInputs.size)
                    for (inputIndex in remoteInputs.indices) {
                        val input: RemoteInputSpec = remoteInputs[inputIndex]
                        val inputBundle = Bundle()
                        inputBundle.putString("resultKey", input.resultKey as String?)
                        inputBundle.putCharSequence("label", input.label as CharSequence?)
                        inputBundle.putCharSequenceArray("choices", input.choices as Array<CharSequence>?)
                        inputBundle.putBoolean("allowFreeFormInput", input.allowFreeFormInput)
                        inputBundle.putBundle("extras", input.extras as Bundle?)
                        val allowedDataTypes = input.allowedDataTypes as Set<*>?
                        if (allowedDataTypes != null && !allowedDataTypes.isEmpty()) {
                            val types = ArrayList<String>(allowedDataTypes.size)
                            for (type in allowedDataTypes) {
                                types.add(type as String)
                            }
                            inputBundle.putStringArrayList("allowedDataTypes", types)
                        }
                        inputBundles[inputIndex] = inputBundle
                    }
                }
                // When the action has no remote inputs, a null array is stored under
                // "remoteInputs".
                actionBundle.putParcelableArray("remoteInputs", inputBundles)
                actionBundle.putBoolean("showsUserInterface", action.showsUserInterface)
                actionBundle.putInt("semanticAction", action.semanticAction)
                actionsBundle.putBundle(key, actionBundle)
            }
            carBundle.putBundle("invisible_actions", actionsBundle)
            carBundleCopy.putBundle("invisible_actions", actionsBundle)
            if (spec.extras == null) {
                spec.extras = Bundle()
            }
            spec.extras.putBundle("android.car.EXTENSIONS", carBundle)
            (fourth as Bundle).putBundle("android.car.EXTENSIONS", carBundleCopy)
        }
        // The extras are set only after the invisible actions have been added to spec.extras.
        // Moving this call earlier would leave the car extension out of the builder.
        val sdkInt = Build.VERSION.SDK_INT
        (second as Notification.Builder).setExtras(spec.extras)
        (second as Notification.Builder).setRemoteInputHistory(null as Array<CharSequence>?)
        val contentView = spec.contentView
        if (contentView != null) {
            (second as Notification.Builder).setCustomContentView(contentView)
        }
        val bigContentView = spec.bigContentView
        if (bigContentView != null) {
            (second as Notification.Builder).setCustomBigContentView(bigContentView)
        }
        val headsUpContentView = spec.headsUpContentView
        if (headsUpContentView != null) {
            (second as Notification.Builder).setCustomHeadsUpContentView(headsUpContentView)
        }
        (second as Notification.Builder).setBadgeIconType(0)
        (second as Notification.Builder).setSettingsText(null)
        (second as Notification.Builder).setShortcutId(null)
        (second as Notification.Builder).setTimeoutAfter(0L)
        (second as Notification.Builder).setGroupAlertBehavior(0)
        // When a channel id is set, sound, defaults, lights and vibration are cleared on the
        // builder, which overrides the values copied from the notification earlier. This step has
        // to stay after those earlier setters.
        if (!TextUtils.isEmpty(spec.channelId)) {
            (second as Notification.Builder).setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null)
        }
        // From API 28 up, persons are added as platform Person objects instead of the strings
        // built for older levels.
        if (sdkInt >= 28) {
            for (item in persons) {
                val person = item as NotificationPerson
                Api28Notifications.addPerson(
                    second as Notification.Builder,
                    Api28Notifications.toPlatformPerson(person),
                )
            }
        }
        val apiLevel = Build.VERSION.SDK_INT
        if (apiLevel >= 29) {
            Api29Notifications.setAllowSystemGeneratedContextualActions(
                second as Notification.Builder,
                spec.systemActionsAllowed,
            )
            Api29Notifications.configure(second as Notification.Builder)
        }
        // A foreground service behavior of 0 is skipped, so the builder keeps its own default for
        // that value.
        if (apiLevel >= 31) {
            val behavior = spec.foregroundServiceBehavior
            if (behavior != 0) {
                Api31Notifications.setForegroundServiceBehavior(second as Notification.Builder, behavior)
            }
        }
        if (apiLevel >= 36) {
            Api36Notifications.configure(second as Notification.Builder)
        }
    }

    /**
     * Kind 28 indexes emoji metadata. fourth holds the typeface, first the metadata list, second a
     * char array with two slots per entry, and third the root of an EmojiTrieNode trie that each
     * entry is put into.
     */
    constructor(typeface: Typeface?, metadataList: MetadataList) {
        kind = 28
        fourth = typeface
        first = metadataList
        third = EmojiTrieNode(1024)
        // A field offset of 0 means the field is absent, which gives a count of 0. Otherwise the
        // int at the field holds a relative offset to the vector, and the vector's first int is
        // its length. For example, a position of 100 and a field offset of 8 give 108; if the int
        // at 108 is 20, the vector starts at 128 and its length is the int read there.
        val listOffset = metadataList.offsetOf(6)
        val charCount: Int
        if (listOffset != 0) {
            val vectorOffset = listOffset + metadataList.position
            val vectorStart = (metadataList.buffer as ByteBuffer).getInt(vectorOffset) + vectorOffset
            charCount = (metadataList.buffer as ByteBuffer).getInt(vectorStart)
        } else {
            charCount = 0
        }
        // Two chars are reserved for each entry because Character.toChars writes one char for a
        // BMP code point and two for a supplementary one. This gives fixed slots, so entry 3 is
        // written starting at index 6.
        second = CharArray(charCount * 2)
        val entriesOffset = metadataList.offsetOf(6)
        val entryCount: Int
        if (entriesOffset != 0) {
            val vectorOffset = entriesOffset + metadataList.position
            val vectorStart = (metadataList.buffer as ByteBuffer).getInt(vectorOffset) + vectorOffset
            entryCount = (metadataList.buffer as ByteBuffer).getInt(vectorStart)
        } else {
            entryCount = 0
        }
        for (index in 0 until entryCount) {
            val emoji = EmojiEntry(this, index)
            val idItem = emoji.item()
            val idOffset = idItem.offsetOf(4)
            // An entry without an id field writes code point 0 into its slot.
            Character.toChars(
                if (idOffset != 0) (idItem.buffer as ByteBuffer).getInt(idOffset + idItem.position) else 0,
                second as CharArray,
                index * 2,
            )
            val lengthItem = emoji.item()
            val lengthOffset = lengthItem.offsetOf(16)
            val codepointsLength: Int
            if (lengthOffset != 0) {
                val vectorOffset = lengthOffset + lengthItem.position
                val vectorStart = (lengthItem.buffer as ByteBuffer).getInt(vectorOffset) + vectorOffset
                codepointsLength = (lengthItem.buffer as ByteBuffer).getInt(vectorStart)
            } else {
                codepointsLength = 0
            }
            // Stops the whole construction on an entry whose code point vector is missing or
            // empty, because such an entry has no path to insert into the trie.
            Preconditions.checkArgument(codepointsLength > 0, "invalid metadata codepoint length")
            val root = third as EmojiTrieNode
            val rangeItem = emoji.item()
            val rangeOffset = rangeItem.offsetOf(16)
            val rangeLength: Int
            if (rangeOffset != 0) {
                val vectorOffset = rangeOffset + rangeItem.position
                val vectorStart = (rangeItem.buffer as ByteBuffer).getInt(vectorOffset) + vectorOffset
                rangeLength = (rangeItem.buffer as ByteBuffer).getInt(vectorStart)
            } else {
                rangeLength = 0
            }
            // Inserts the entry into the trie over positions 0 to length minus 1 of its code point
            // vector. For example, a length of 2 gives positions 0 to 1.
            root.put(emoji, 0, rangeLength - 1)
        }
    }

    /**
     * Sets up a role that needs no arguments, picked by kind. Any kind not listed leaves first to
     * third null and puts an empty ArrayDeque in fourth, which is the layout getInstance gets by
     * passing 0.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            18 -> {
                // Kind 18 is the reference cache. second maps keys to the ResourceRef objects
                // created by activate, and third is the ReferenceQueue given to each of them. The
                // single-thread executor starts its task as soon as it is created, so that task
                // runs while the constructor is still setting up the instance.
                val executor = Executors.newSingleThreadExecutor(SimpleThreadFactory(1))
                second = HashMap<Any?, Any?>()
                third = ReferenceQueue<Any>()
                first = executor
                executor.execute(c0_2(this, 12))
            }
            19 -> {
                // Kind 19. The SmallArrayMap in second maps each node to its list of successors,
                // which is what visit reads.
                first = ObjectPool(10)
                second = SmallArrayMap<Any?, Any?>(0)
                third = ArrayList<Any?>()
                fourth = HashSet<Any?>()
            }
            // Kind 22 with empty maps, in the same layout the register methods use.
            22 -> {
                first = HashMap<Any?, Any?>()
                second = HashMap<Any?, Any?>()
                third = HashMap<Any?, Any?>()
                fourth = HashMap<Any?, Any?>()
            }
            25 -> {
                first = IndexedArrayMap<Any?, Any?>(0)
                second = SparseArray<Any?>()
                third = LongKeyedArray<Any?>(null)
                fourth = IndexedArrayMap<Any?, Any?>(0)
            }
            else -> {
                first = null
                second = null
                third = null
                fourth = ArrayDeque<Any?>()
            }
        }
    }

    /**
     * Kind 7. A null list becomes ArraySeq.EMPTY. Otherwise the list is copied through
     * ImmutableSeq.copyOf before it is stored.
     */
    constructor(list: ArraySeq?, config: PlaybackConfig?, options: CodecOptions?, codecFactory: CodecFactory?) {
        kind = 7
        first = if (list != null) ImmutableSeq.copyOf(list) else ArraySeq.EMPTY
        second = config
        third = options
        fourth = codecFactory
    }

    /**
     * Kind 17. runIfNeeded uses the lock in first and the signal in second. third is a snapshot
     * made with toList, so later changes to the caller's list do not change which tasks
     * runInitialization sees.
     */
    constructor(store: DataStoreCore?, initTasksList: List<*>) {
        kind = 17
        fourth = store
        first = Locks.newLock()
        second = CompletionSignal()
        third = initTasksList.toList()
    }

    /**
     * Kind 27. The routing listener is created with this instance and registered with a handler
     * made here, so routing change callbacks are delivered through that handler.
     */
    constructor(audioTrack: AudioTrack, box: ValueBox?) {
        kind = 27
        first = audioTrack
        second = box
        val handler = Handlers.create(null)
        third = handler
        val listener = RoutingListener(this, 0)
        fourth = listener
        audioTrack.addOnRoutingChangedListener(listener, handler)
    }

    /**
     * Kind 23. third and fourth are new arrays with one entry per track group, all false at first.
     */
    constructor(trackGroups: TrackGroups, flags: BooleanArray?) {
        kind = 23
        first = trackGroups
        second = flags
        val length = trackGroups.length
        third = BooleanArray(length)
        fourth = BooleanArray(length)
    }

    /**
     * Kind 1 uses the same layout as kind 23, sized from the `a` value of the given track groups.
     */
    constructor(trackGroups: androidx.media3.exoplayer.source.y1_2, flags: BooleanArray?) {
        kind = 1
        first = trackGroups
        second = flags
        val length = trackGroups.a
        third = BooleanArray(length)
        fourth = BooleanArray(length)
    }

    /**
     * Kind 2 builds a new AdController, and every other kind builds a new kind 3 instance. The
     * providers are asked for their values on each call, so every call returns a new object built
     * from whatever those providers give at that moment.
     */
    override fun get(): Any {
        return when (kind) {
            2 -> {
                val settings = (first as ValueBox).content as AppSettings
                val repository = (second as ValueSource).get() as Repository
                val context = (third as ValueSource).get() as CoroutineContext
                val tracker = (fourth as InstanceFactory).get() as AdTracker
                AdController(settings, repository, context, tracker)
            }
            else -> {
                val executor = (first as ValueSource).get() as Executor
                val registry = (second as ValueSource).get() as BackendRegistry
                // The scheduler comes from a LazyValueSource rather than a ValueSource, unlike the
                // other three dependencies.
                val scheduler = (third as LazyValueSource).get() as WorkScheduler
                val store = (fourth as ValueSource).get() as EventStore
                CompanionAdRenderer(3, executor, registry, scheduler, store)
            }
        }
    }

    /**
     * Kind-specific receiver setup: second must hold a Context and first a PropertyChangeReceiver.
     * The method returns without doing anything when either is null or when the receiver already
     * records that it is registered.
     */
    fun start() {
        DebugLog.log("%s : start", "OneDTPropertyWatchdog")
        val context = second as Context? ?: return
        val receiver = first as PropertyChangeReceiver? ?: return
        if (receiver.registered) return // Already registered

        // The receiver listens for this single action. On API 33 and above it is registered with
        // RECEIVER_NOT_EXPORTED, so broadcasts from other apps are not delivered to it.
        val filter = IntentFilter("com.dt.ignite.service.action.PROPERTY_CHANGED")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(receiver, filter)
        }
        (first as PropertyChangeReceiver).registered = true
    }

    /**
     * Fires the pending tracking urls once.
     *
     * @return true if there were pending urls
     */
    fun fireTracking(): Boolean {
        val pendingUrls = first as ArrayList<*>?

        if (pendingUrls != null) {
            // Sends every pending URL through VastTracking using the value that the kind 13
            // constructor stored in fourth.
            VastTracking.fireUrls(fourth as n1_2, pendingUrls, null, 14)
            // Clearing first makes every later call find null and return false, unless first is
            // set again.
            first = null
            return true
        }

        return false
    }

    /**
     * Returns the first coordinate along the scan direction at which a pixel differs from the
     * background color by more than the tolerance, or null if there is none.
     */
    fun findContentEdge(
        direction: ScanDirection,
        rect: Rect,
        pixels: IntArray,
        flag: Boolean,
        range: IntRange?,
    ): Int? {
        // Chooses the scan order from the direction's ordinal. Ordinal 0 scans columns left to
        // right, 1 rows top to bottom, 2 columns right to left, and 3 rows bottom to top. The
        // optional range limits the inner loop only for the two column scans.
        val (outerRange, innerRange) = when (direction.ordinal) {
            0 -> Pair<IntProgression, IntProgression>(
                rect.left until rect.right,
                range ?: (rect.top until rect.bottom),
            )
            1 -> Pair<IntProgression, IntProgression>(rect.top until rect.bottom, rect.left until rect.right)
            2 -> Pair<IntProgression, IntProgression>(
                rect.right - 1 downTo rect.left,
                range ?: (rect.top until rect.bottom),
            )
            3 -> Pair<IntProgression, IntProgression>(rect.bottom - 1 downTo rect.top, rect.left until rect.right)
            else -> throw NoWhenBranchMatchedException()
        }
        // The pixel array is read row by row within rect, so rect's width is the stride.
        val rectWidth = rect.width()

        for (outer in outerRange) {
            for (inner in innerRange) {
                // direction.axis decides whether outer is x or y. It has to agree with the ranges
                // picked above; for a column scan, outer holds x.
                val (x, y) = if (direction.axis == 1) outer to inner else inner to outer
                val detector = second as Detector
                // Converts the coordinate into an index in the row-major array. For example, with
                // left 10, top 20 and width 100, the pixel at (15, 22) is at index 5 + 2 × 100 =
                // 205.
                val pixel = pixels[x - rect.left + (y - rect.top) * rectWidth]
                val match = detector.matcher as ColorMatch
                val color = match.color
                val redDelta = ColorChannels.redOf(pixel) - ColorChannels.redOf(color)
                val greenDelta = ColorChannels.greenOf(pixel) - ColorChannels.greenOf(color)
                val blueDelta = ColorChannels.blueOf(pixel) - ColorChannels.blueOf(color)
                // Uses the Euclidean distance in RGB from the background color. For example,
                // channel differences of 3, 4 and 0 give a distance of 5, and with a tolerance of
                // 5 that pixel still counts as background, because the test below is strictly
                // greater.
                val distance = sqrt(blueDelta * blueDelta + (greenDelta * greenDelta + redDelta * redDelta))

                if (distance > match.tolerance)
                    // Returns the row or column coordinate where content first appears, not the
                    // pixel's index.
                    return outer
            }
        }

        // No non-background pixels found
        return null
    }

    /**
     * A download counts as complete when the file exists and has no ".range" file next to it.
     * completeDownload deletes that file.
     */
    fun isDownloadComplete(file: File) = file.exists() && !rangeFile(file).exists()

    /**
     * Builds a key from the slots: parameters in first, AES key bytes in second, HMAC key bytes in
     * third, and an optional ID requirement in fourth. Each check throws GeneralSecurityException
     * before any key is created.
     */
    @Throws(GeneralSecurityException::class)
    fun buildCtrHmacKey(): CtrHmacKey {
        val parameters: CtrHmacParameters? = first as CtrHmacParameters?
        if (parameters == null) {
            throw GeneralSecurityException("Cannot build without parameters")
        }
        val aesKeyMaterial: KeyBytes? = second as KeyBytes?
        val hmacKeyMaterial: KeyBytes? = third as KeyBytes?
        if (aesKeyMaterial == null || hmacKeyMaterial == null) {
            throw GeneralSecurityException("Cannot build without key material")
        }
        // Both key lengths must match the parameters exactly. For example, 32 bytes of AES
        // material with parameters that ask for 16 is rejected.
        if (parameters.aesKeySizeBytes != (aesKeyMaterial.material as Bytes).array.size) {
            throw GeneralSecurityException("AES key size mismatch")
        }
        if (parameters.hmacKeySizeBytes != (hmacKeyMaterial.material as Bytes).array.size) {
            throw GeneralSecurityException("HMAC key size mismatch")
        }
        // An ID requirement in the parameters and an ID value in fourth must be both present or
        // both absent. Each mismatch has its own error.
        if (parameters.hasIdRequirement() && fourth == null) {
            throw GeneralSecurityException(
                "Cannot create key without ID requirement with parameters with ID requirement")
        }
        if (!(first as CtrHmacParameters).hasIdRequirement() && fourth != null) {
            throw GeneralSecurityException(
                "Cannot create key with ID requirement with parameters without ID requirement")
        }
        // The output prefix depends on the variant. NO_PREFIX uses the empty prefix, while the two
        // prefixed variants build their prefix from the ID in fourth.
        val prefix = when ((first as CtrHmacParameters).variant) {
            AeadVariant.NO_PREFIX -> OutputPrefixes.EMPTY
            AeadVariant.PRIMARY_PREFIX -> OutputPrefixes.primary(fourth as Int?)
            AeadVariant.SECONDARY_PREFIX -> OutputPrefixes.secondary(fourth as Int?)
            else ->
                throw IllegalStateException(
                    "Unknown AesCtrHmacAeadParameters.Variant: "
                            + (first as CtrHmacParameters).variant)
        }
        return CtrHmacKey(first as CtrHmacParameters, second as KeyBytes, third as KeyBytes, prefix, fourth as Int?)
    }

    @Throws(GeneralSecurityException::class)
    fun buildAesParameters(): AesAeadParameters {
        // Builds parameters from the slots: key size in first, IV size in second, tag size in
        // third, and variant in fourth. Each one must have been set, and the error names the first
        // missing value in this check order.
        val keySize = first as Int? ?: throw GeneralSecurityException("Key size is not set")
        if (second == null) {
            throw GeneralSecurityException("IV size is not set")
        }
        if (fourth == null) {
            throw GeneralSecurityException("Variant is not set")
        }
        if (third == null) {
            throw GeneralSecurityException("Tag size is not set")
        }
        return AesAeadParameters(keySize, second as Int?, third as Int?, fourth as AeadVariant?)
    }

    @Throws(GeneralSecurityException::class)
    fun buildAesSettings(): AesAeadSettings {
        // Same slots and checks as buildAesParameters, but the variant is checked before the IV
        // size, so when several values are missing the error message can differ.
        val keySize = first as Int? ?: throw GeneralSecurityException("Key size is not set")
        if (fourth == null) {
            throw GeneralSecurityException("Variant is not set")
        }
        if (second == null) {
            throw GeneralSecurityException("IV size is not set")
        }
        if (third == null) {
            throw GeneralSecurityException("Tag size is not set")
        }
        return AesAeadSettings(keySize, second as Int?, third as Int?, fourth as AeadVariant?)
    }

    /**
     * Needs the key size in first, tag size in second, hash type in third and variant in fourth. A
     * missing value is reported in that order before any range check runs.
     */
    @Throws(GeneralSecurityException::class)
    fun buildHmacParameters(): HmacParameters {
        if (first == null) { throw GeneralSecurityException("key size is not set") }
        if (second == null) { throw GeneralSecurityException("tag size is not set") }
        if (third == null) { throw GeneralSecurityException("hash type is not set") }
        if (fourth == null) { throw GeneralSecurityException("variant is not set") }

        val keySize = first as Int

        // Key sizes below 16 bytes throw InvalidAlgorithmParameterException, which is a subclass
        // of GeneralSecurityException, so callers that catch the general type also catch this one.
        if (keySize < 16) {
            throw InvalidAlgorithmParameterException(
                String.format("Invalid key size in bytes %d; must be at least 16 bytes", first as Int?))
        }
        val tagSize = second as Int
        val hashType = third as HashType
        // The tag size must be at least 10 bytes and at most the output size of the chosen hash.
        // For example, SHA256 accepts 10 to 32, so 33 is rejected and 32 is accepted.
        if (tagSize < 10) {
            throw GeneralSecurityException(
                String.format("Invalid tag size in bytes %d; must be at least 10 bytes", tagSize))
        }
        if (hashType === HashType.SHA1) {
            if (tagSize > 20) {
                throw GeneralSecurityException(
                    String.format("Invalid tag size in bytes %d; can be at most 20 bytes for SHA1", tagSize))
            }
        } else if (hashType === HashType.SHA224) {
            if (tagSize > 28) {
                throw GeneralSecurityException(
                    String.format("Invalid tag size in bytes %d; can be at most 28 bytes for SHA224", tagSize))
            }
        } else if (hashType === HashType.SHA256) {
            if (tagSize > 32) {
                throw GeneralSecurityException(
                    String.format("Invalid tag size in bytes %d; can be at most 32 bytes for SHA256", tagSize))
            }
        } else if (hashType === HashType.SHA384) {
            if (tagSize > 48) {
                throw GeneralSecurityException(
                    String.format("Invalid tag size in bytes %d; can be at most 48 bytes for SHA384", tagSize))
            }
        } else {
            if (hashType !== HashType.SHA512) {
                throw GeneralSecurityException(
                    "unknown hash type; must be SHA256, SHA384 or SHA512")
            }
            if (tagSize > 64) {
                throw GeneralSecurityException(
                    String.format("Invalid tag size in bytes %d; can be at most 64 bytes for SHA512", tagSize))
            }
        }
        // The constructor takes the variant before the hash type, which is the reverse of the slot
        // order.
        return HmacParameters(first as Int?, second as Int?, fourth as MacVariant, third as HashType)
    }

    /**
     * Drops the map entry for the reference's key while holding this instance's monitor. When the
     * reference is cacheable and still holds its resource, the resource is wrapped again and given
     * to the listener in fourth. Otherwise the method returns after the removal.
     */
    fun cleanupReference(ref: ResourceRef) {
        val resource = synchronized(this) {
            (second as HashMap<Any?, Any?>).remove(ref.key)
            // The non-local returns inside synchronized leave the method completely, after the map
            // entry has been removed.
            if (!ref.cacheable) return
            ref.resource ?: return
        }

        // Hand the still cacheable resource back to the listener
        val released = CachedResource(resource, true, false, ref.key, fourth as ResourceListener)
        (fourth as ResourceListener).onResourceReleased(ref.key, released)
    }

    /**
     * Depth-first topological sort. list collects finished nodes, and set holds the nodes on the
     * current path. Each node is appended only after all its successors, so a→b→c gives [c, b, a].
     */
    fun visit(node: Any?, list: ArrayList<Any?>, set: HashSet<Any?>) {
        if (list.contains(node)) return
        // A node that is still on the current path means the graph has a cycle. For example, a→b→a
        // finds a in set while visiting b's successors, and the method throws.
        if (set.contains(node)) throw RuntimeException("This graph contains cyclic dependencies")

        set.add(node)

        val successors = (second as SmallArrayMap<Any?, Any?>).get(node) as ArrayList<*>?
        if (successors != null) {
            for (index in 0 until successors.size) {
                visit(successors[index], list, set)
            }
        }

        // Taking the node off the path once its successors are done lets other paths reach it
        // later without a false cycle error. Those later visits return early because the node is
        // already in list.
        set.remove(node)

        list.add(node)
    }

    /**
     * Computes the store's state and publishes it. When init tasks exist, they run inside
     * InitTasksBlock while the store's coordinator lock is held; otherwise the state is read
     * directly. runIfNeeded calls this at most once per successful run.
     */
    suspend fun runInitialization() {
        val store = fourth as DataStoreCore
        val initTasks = third as List<*>?

        val state: StoreState
        if (initTasks != null && initTasks.isNotEmpty()) {
            state = store.coordinator().withLock(InitTasksBlock(store, this, null)) as StoreState
        } else {
            state = DataStoreCore.readState(store, false) as StoreState
        }
        (fourth as DataStoreCore).state.setValue(state)
    }

    /**
     * Encodes the event for kind 21 as a RenderingTaskPermission request and returns its
     * serialized bytes.
     */
    fun toRequestBytes(): ByteArray {

        val builder = RenderingTaskPermission.Request.newBuilder()

        // Maps the event type by ordinal. Reordering the EventType constants changes which name is
        // sent, and any ordinal above 20 throws NoWhenBranchMatchedException.
        val eventName = when ((second as EventType).ordinal) {
            0 -> Rendering.Phase.Event.EventName.EVENT_NAME_ON_IMPRESSION
            1 -> Rendering.Phase.Event.EventName.EVENT_NAME_ON_BILLABLE_IMPRESSION
            2 -> Rendering.Phase.Event.EventName.EVENT_NAME_ON_CLICK
            3 -> Rendering.Phase.Event.EventName.EVENT_NAME_ON_CLICK_RESOLVED
            4 -> Rendering.Phase.Event.EventName.EVENT_NAME_ON_MUTE
            5 -> Rendering.Phase.Event.EventName.EVENT_NAME_ON_UNMUTE
            6 -> Rendering.Phase.Event.EventName.EVENT_NAME_ON_PAUSE
            7 -> Rendering.Phase.Event.EventName.EVENT_NAME_ON_RESUME
            8 -> Rendering.Phase.Event.EventName.EVENT_NAME_ON_SKIP
            9 -> Rendering.Phase.Event.EventName.EVENT_NAME_ON_CLOSE
            10 -> Rendering.Phase.Event.EventName.EVENT_NAME_ON_START
            11 -> Rendering.Phase.Event.EventName.EVENT_NAME_ON_FIRST_QUARTILE
            12 -> Rendering.Phase.Event.EventName.EVENT_NAME_ON_MIDPOINT
            13 -> Rendering.Phase.Event.EventName.EVENT_NAME_ON_THIRD_QUARTILE
            14 -> Rendering.Phase.Event.EventName.EVENT_NAME_ON_COMPLETE
            15 -> Rendering.Phase.Event.EventName.EVENT_NAME_ON_PROGRESS
            16 -> Rendering.Phase.Event.EventName.EVENT_NAME_ON_USE_CUSTOM_CLOSE
            17 -> Rendering.Phase.Event.EventName.EVENT_NAME_ON_SCHEDULED
            18 -> Rendering.Phase.Event.EventName.EVENT_NAME_ON_NAVIGATE
            19 -> Rendering.Phase.Event.EventName.EVENT_NAME_ON_EXPAND
            20 -> Rendering.Phase.Event.EventName.EVENT_NAME_ON_COLLAPSE
            else -> throw NoWhenBranchMatchedException()
        }

        builder.setEventName(eventName)

        builder.setEventSource(first as String)

        // Each EventTaskParams becomes one Task message in list order. Task type ordinals above 21
        // throw in the same way as event types.
        val eventTasks = (fourth as List<*>)
            .map { item ->
                val eventTask = item as EventTaskParams
                val taskBuilder = Rendering.Phase.Event.Task.newBuilder()

                val taskName = when (eventTask.taskType.ordinal) {
                    0 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_TRACK
                    1 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_OPEN
                    2 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_NOTIFY_OPEN
                    3 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_SKIP
                    4 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_CLOSE
                    5 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_MUTE
                    6 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_UNMUTE
                    7 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_REPEAT
                    8 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_SHOW
                    9 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_HIDE
                    10 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_PROGRESS
                    11 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_SCHEDULE
                    12 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_START
                    13 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_LOCK_VISIBILITY
                    14 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_UNLOCK_VISIBILITY
                    15 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_SIMULATE_CLICK
                    16 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_PRIVACY_SHEET
                    17 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_TOGGLE_STATE_GROUPS
                    18 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_EXPAND
                    19 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_COLLAPSE
                    20 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_REQUEST_PERMISSION
                    21 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_REPORT_CLICK
                    else -> throw NoWhenBranchMatchedException()
                }
                taskBuilder.setName(taskName)

                taskBuilder.setTarget(eventTask.target)

                taskBuilder.addAllStateGroups(eventTask.stateGroups)

                // The task value is optional and is sent as its toString() text when present.
                eventTask.value?.let { taskBuilder.setValue(it.toString()) }

                taskBuilder.build()
            }

        builder.addAllEventTasks(eventTasks)

        // The event value is added only when third is non-null.
        third?.let { builder.setEventValue(it as String) }

        return RenderingTaskPermission.newBuilder().setRequest(builder).build().toByteArray()
    }

    /**
     * Permission is only checked once.
     */
    fun hasNetworkStatePermission(context: Context): Boolean {
        // Caches the result in third on the first call, so the permission is checked once. The
        // debug message is logged again on each call that finds the permission missing, when that
        // log tag is enabled at debug level.
        if (third == null) {
            third =
                context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) ==
                        PERMISSION_GRANTED
        }
        if (!(third as Boolean) && Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
            Log.d(
                "FirebaseMessaging",
                "Missing Permission: "
                        + Manifest.permission.ACCESS_NETWORK_STATE +
                        " this should normally be included by the manifest merger,"
                        + " but may needed to be manually added to your manifest")
        }
        return third as Boolean
    }


    /**
     * Permission is only checked once.
     */
    fun hasWakeLockPermission(context: Context): Boolean {
        // Same pattern as hasNetworkStatePermission, but the result is cached in second. Both
        // methods share this instance's slots, so they only work together on an instance whose
        // second and third start out null.
        if (second == null) {
            second =
                context.checkCallingOrSelfPermission(Manifest.permission.WAKE_LOCK) ==
                        PERMISSION_GRANTED
        }
        if (!(second as Boolean) && Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
            Log.d(
                "FirebaseMessaging",
                "Missing Permission: "
                        + Manifest.permission.WAKE_LOCK +
                        " this should normally be included by the manifest merger,"
                        + " but may needed to be manually added to your manifest")
        }

        return second as Boolean
    }

    /**
     * Registers a new reference for the key, tied to the queue in third, and replaces any earlier
     * one. The earlier reference loses its resource and is cleared, so it no longer holds the
     * resource after being replaced.
     */
    @Synchronized
    fun activate(key: CacheKey, resource: CachedResource) {
        val newWeak =
            ResourceRef(
                key,
                resource,
                third as ReferenceQueue<Any>)

        val oldWeak = (second as HashMap<Any?, ResourceRef?>).put(key, newWeak)

        if (oldWeak != null) {
            oldWeak.resource = null
            oldWeak.clear()
        }
    }

    /**
     * Parsers are indexed by key serialization type and object identifier. Registering a parser
     * equal to the existing one does nothing. Registering a different one under the same index
     * throws and keeps the existing entry.
     */
    @Throws(GeneralSecurityException::class)
    fun registerKeyParser(parser: KeyParser) {
        val toWrap = ParserIndex(KeySerializationType::class.java, parser.objectIdentifier)
        if ((second as HashMap<ParserIndex, KeyParser>).containsKey(toWrap)) {
            val existingWrapper = (second as HashMap<ParserIndex, KeyParser>)[toWrap]!!
            if (existingWrapper != parser || parser != existingWrapper) {
                throw GeneralSecurityException(
                    "Attempt to register non-equal parser for already existing object of type: " +
                            toWrap)
            }
            return
        }
        (second as HashMap<ParserIndex, KeyParser>)[toWrap] = parser
    }

    /**
     * Same rules as registerKeyParser, applied to the parameters parser map in fourth.
     */
    @Throws(GeneralSecurityException::class)
    fun registerParametersParser(parser: ParametersParser) {
        val toWrap = ParserIndex(ParametersSerializationType::class.java, parser.objectIdentifier)
        if ((fourth as HashMap<ParserIndex, ParametersParser>).containsKey(toWrap)) {
            val existingWrapper = (fourth as HashMap<ParserIndex, ParametersParser>)[toWrap]!!
            if (existingWrapper != parser || parser != existingWrapper) {
                throw GeneralSecurityException(
                    "Attempt to register non-equal parser for already existing object of type: " +
                            toWrap)
            }
            return
        }
        (fourth as HashMap<ParserIndex, ParametersParser>)[toWrap] = parser
    }

    /**
     * Serializers are indexed by parameters class and parameters serialization type, in the map in
     * third. An equal duplicate does nothing and a different one throws.
     */
    @Throws(GeneralSecurityException::class)
    fun registerParametersSerializer(serializer: ParametersSerializer) {
        val toWrap = SerializerIndex(serializer.parametersClass, ParametersSerializationType::class.java)
        if ((third as HashMap<SerializerIndex, ParametersSerializer>).containsKey(toWrap)) {
            val existingWrapper = (third as HashMap<SerializerIndex, ParametersSerializer>)[toWrap]!!
            if (existingWrapper != serializer || serializer != existingWrapper) {
                throw GeneralSecurityException(
                    "Attempt to register non-equal serializer for already existing object of type: " +
                            toWrap)
            }
            return
        }
        (third as HashMap<SerializerIndex, ParametersSerializer>)[toWrap] = serializer
    }

    /**
     * Same rules for key serializers, indexed by object class in the map in first.
     */
    @Throws(GeneralSecurityException::class)
    fun registerKeySerializer(serializer: KeySerializer) {
        val toWrap = SerializerIndex(serializer.objectClass, KeySerializationType::class.java)
        if ((first as HashMap<SerializerIndex, KeySerializer>).containsKey(toWrap)) {
            val existingWrapper = (first as HashMap<SerializerIndex, KeySerializer>)[toWrap]!!
            if (existingWrapper != serializer || serializer != existingWrapper) {
                throw GeneralSecurityException(
                    "Attempt to register non-equal serializer for already existing object of type: " +
                            toWrap)
            }
            return
        }
        (first as HashMap<SerializerIndex, KeySerializer>)[toWrap] = serializer
    }

    /**
     * Runs initialization at most once when it succeeds. The check before locking skips the lock
     * once the signal is done, and the check after locking stops a second run by a caller that
     * waited for the lock.
     */
    suspend fun runIfNeeded() {
        if ((second as CompletionSignal).isDone()) {
            return
        }
        val lock = first as LockImpl
        lock.lock()
        try {
            // Another caller may have finished while this one waited for the lock
            if (!(second as CompletionSignal).isDone()) {
                // If runInitialization throws, the signal is not completed and the finally block
                // still releases the lock, so the next caller tries again.
                runInitialization()
                (second as CompletionSignal).complete(Unit)
            }
        } finally {
            lock.unlock(null)
        }
    }

    /**
     * 12 is one of the two IV sizes that setIvSize accepts.
     */
    fun useDefaultIvSize() {
        second = 12
    }

    @Throws(GeneralSecurityException::class)
    fun setIvSize(ivSizeBytes: Int) {
        // Accepts only 12 or 16. Any other value throws and leaves the IV size already stored in
        // second unchanged.
        if (ivSizeBytes != 12 && ivSizeBytes != 16) {
            throw GeneralSecurityException(
                String.format("Invalid IV size in bytes %d; acceptable values have 12 or 16 bytes", ivSizeBytes))
        }
        second = ivSizeBytes
    }

    @Throws(InvalidAlgorithmParameterException::class)
    fun setKeySize(keySizeBytes: Int) {
        // Both kinds apply the same rule: only 16, 24 or 32 bytes are stored. A rejected size
        // leaves first unchanged.
        when (kind) {
            9 -> {
                if (keySizeBytes != 16 && keySizeBytes != 24 && keySizeBytes != 32) {
                    throw InvalidAlgorithmParameterException(
                        String.format(
                            "Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported",
                            keySizeBytes))
                }
                first = keySizeBytes
            }
            else -> {
                if (keySizeBytes != 16 && keySizeBytes != 24 && keySizeBytes != 32) {
                    throw InvalidAlgorithmParameterException(
                        String.format(
                            "Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported",
                            keySizeBytes))
                }
                first = keySizeBytes
            }
        }
    }

    /**
     * Both kinds set a tag size of 16 in third.
     */
    fun useDefaultTagSize() {
        when (kind) {
            9 -> third = 16
            else -> third = 16
        }
    }

    /**
     * Static helpers for the kind 12 download role and a lazily created shared instance.
     */
    companion object {
        @JvmField
        var instance: CompanionAdRenderer? = null

        /**
         * Deleting the ".etag" and ".range" files marks the download as finished, so
         * isDownloadComplete then returns true while the file exists. The result is stored on the
         * listener and passed to its callback when one is set.
         */
        @JvmStatic
        fun completeDownload(
            downloader: CompanionAdRenderer,
            file: File,
            listener: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.b_2,
        ): com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.i_2 {
            eTagFile(file).delete()
            rangeFile(file).delete()
            val result = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.c_2(file)
            listener.a = result
            val callback = listener.d
            if (callback != null) {
                callback.invoke(result)
            }
            return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.i_2(file)
        }

        /**
         * Statuses 400 to 499 report and return the client error value, and 500 to 599 the server
         * error value. Any other status, such as 206 or 302, returns the file result. For example,
         * 404 gives clientError and 503 gives serverError.
         */
        @JvmStatic
        fun handleStatus(
            downloader: CompanionAdRenderer,
            file: File,
            response: Response,
            listener: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.b_2,
        ): com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.j_2 {
            val serverError = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.g_2.h
            val clientError = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.g_2.e
            val status = response.status().code
            if (400 <= status && status < 500) {
                MolocoLogger.error(
                    "ChunkedMediaDownloader",
                    "Failed to fetch media from url: " + android.support.v4.media.session.b_2.U(response).url
                            + ", status: " + response.status())
                listener.a(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.d_2(clientError))
                return clientError
            }
            if (500 <= status && status < 600) {
                MolocoLogger.error(
                    "ChunkedMediaDownloader",
                    "Failed to fetch media from url: " + android.support.v4.media.session.b_2.U(response).url
                            + ", status: " + response.status())
                listener.a(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.d_2(serverError))
                return serverError
            }
            return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.i_2(file)
        }

        /**
         * Scans the whole bitmap, from (0, 0) to its width and height, and runs the DetectBlock in
         * the kind 5 context stored in fourth.
         */
        @JvmStatic
        suspend fun detectInBitmap(detector: CompanionAdRenderer, bitmap: Bitmap): Any? {
            val rect = Rect(0, 0, bitmap.width, bitmap.height)
            return Coroutines.runIn(detector.fourth as CoroutineContext, DetectBlock(detector, bitmap, rect, null))
        }

        /**
         * Deletes any partial file first, because writing the full body into leftover bytes would
         * corrupt it. The response body is then copied into the file through a write channel, and
         * the byte count is logged.
         */
        @JvmStatic
        suspend fun downloadFullFile(downloader: CompanionAdRenderer, file: File, response: Response) {
            MolocoLogger.info("ChunkedMediaDownloader", "Range header not supported, downloading full file")
            if (file.exists()) {
                MolocoLogger.info("ChunkedMediaDownloader", "Deleting existing file and fully re-downloading it")
                file.delete()
            }
            val channel = android.support.v4.media.session.b_2.J(response) as t_2
            val savedBytes: Long = f0_2.a(channel, FileChannels.writeChannel(file))
            MolocoLogger.info(
                "ChunkedMediaDownloader",
                "Downloaded full response: " + ResponseText.describe(response) + " and saved to disk: " + savedBytes
                        + " bytes, file size: " + file.length())
        }

        /**
         * Builds a GET request for the url with timeouts installed and headers built from the
         * range start, length and ETag, then executes it on the client in fourth.
         */
        @JvmStatic
        suspend fun requestChunk(
            downloader: CompanionAdRenderer,
            url: String,
            rangeStart: Long,
            rangeLength: Int,
            eTag: String,
        ): Any? {
            val client = downloader.fourth as Client
            val builder = RequestBuilder()
            RequestBuilders.url(builder, url)
            Timeouts.install(builder, BuilderAction(downloader, 24))
            RequestBuilders.headers(
                builder,
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.a_2(
                    rangeStart, downloader, rangeLength, eTag))
            builder.setMethod(Method.GET)
            return Statement(builder, client).execute()
        }

        /**
         * Stores the response's ETag in the ".etag" file. When the header is missing, any existing
         * ".etag" file is deleted, so a tag from an earlier response is not kept.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun saveETag(downloader: CompanionAdRenderer, file: File, response: Response) {
            val headers = response.headers()
            val eTag = headers.get("ETag")
            if (eTag != null) {
                MolocoLogger.info("ChunkedMediaDownloader", "ETag: " + eTag)
                eTagFile(file).writeText(eTag)
                return
            }
            MolocoLogger.warn("ChunkedMediaDownloader", "No ETag in header")
            eTagFile(file).delete()
        }

        /**
         * Appends the body to the end of the file, so earlier chunks stay in place. Each read
         * takes a packet of at most twice the `a` value of the media config, and the loop stops
         * when the channel's h() returns true.
         */
        @JvmStatic
        @Throws(FileNotFoundException::class)
        suspend fun appendBody(downloader: CompanionAdRenderer, file: File, response: Response) {
            val channel = android.support.v4.media.session.b_2.J(response) as t_2
            while (!channel.h()) {
                val maxBytes =
                    (downloader.first as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.m_2).a * 2L
                val packet = f0_2.g(channel, maxBytes) as Source
                // A packet can hold more than one read's worth of bytes, so the loop keeps
                // appending until the packet is exhausted.
                while (!packet.exhausted()) {
                    file.appendBytes(Sources.readBytes(packet, -1))
                    MolocoLogger.info("ChunkedMediaDownloader", "dst file length: " + file.length() + " bytes")
                }
            }
        }

        /**
         * The sidecar file sits in the same directory, for example "video.mp4" gives
         * "video.mp4.etag". When a path has no parent, java.io.File treats the null parent as
         * absent.
         */
        @JvmStatic
        fun eTagFile(file: File): File = File(file.parent, file.name + ".etag")

        /**
         * Same naming rule with ".range". The presence of this file is what isDownloadComplete
         * uses to tell an unfinished download from a finished one.
         */
        @JvmStatic
        fun rangeFile(file: File): File = File(file.parent, file.name + ".range")

        /**
         * Creates the shared instance with kind 0 on first use, while holding the class lock, so
         * concurrent first calls get the same object. The public instance field can still be
         * replaced directly.
         */
        @JvmStatic
        fun getInstance(): CompanionAdRenderer = synchronized(CompanionAdRenderer::class.java) {
            if (instance == null) {
                instance = CompanionAdRenderer(0)
            }
            instance!!
        }
    }
}
