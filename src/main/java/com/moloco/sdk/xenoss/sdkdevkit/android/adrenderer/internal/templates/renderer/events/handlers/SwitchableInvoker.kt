/*
 * Runs one of many unrelated actions through a single Function0, chosen by the integer kind fixed
 * at construction and applied to the target cast to the type that branch expects. Neither field is
 * changed after construction, so an instance runs the same branch on every call. Branches include
 * grouping event handlers by event name, merging VAST ad data, reporting companion and ad clicks,
 * reading the http.agent property, building serial descriptors, scheduling queued work, finding
 * class path roots in directories and jar files, and draining pending task sets. A target of the
 * wrong type fails at its cast, and any kind outside 0 to 28 runs the last branch.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers

import com.chartboost.sdk.impl.td_2
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdShowHost
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.EventHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.AggregatedAdData
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastAdProcessor
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastAds
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.Ad
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.Creative
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.InLineContent
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.ViewableImpression
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.WrapperContent
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.CompanionRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.CompanionState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.DescriptorBuilders
import io.bidmachine.iab.mraid.MraidActivity
import java.io.File
import java.io.IOException
import java.net.URI
import java.security.cert.X509Certificate
import java.util.Collections
import kotlin.jvm.internal.KTypeParameterBase
import kotlin.time.AbstractLongTimeSource
import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * The caller must pair kind with a target of the matching runtime type, because target is untyped
 * and each branch casts it without checking.
 */
class SwitchableInvoker(@JvmField val target: Any?, @JvmField val kind: Int) : Function0<Any?> {

    /**
     * Builds the kind 2 aggregation variant over vastAds, which may be null; only vastAds becomes
     * the target.
     */
    constructor(processor: VastAdProcessor, vastAds: VastAds?) : this(vastAds, 2)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // The handler set comes from the target's c field through an unchecked cast, so a
                // wrong element type shows up only when a handler is used.
                val handlers = (target as x10.c_2).c as Set<EventHandler>

                // Collect the event names of every handler
                val allKeys = ArrayList<String>()
                for (handler in handlers) {
                    allKeys.addAll(handler.eventNames())
                }

                // Build map: event name -> handlers that handle this event
                val eventsMap = LinkedHashMap<String, List<EventHandler>>()
                // Each key rescans every handler, so a key seen twice rebuilds an equal list and
                // overwrites it, while the LinkedHashMap keeps first insertion order. Example: A
                // handles {click, view} and B handles {view}, so allKeys is [click, view, view]
                // and the map ends as {click=[A], view=[A, B]}.
                for (key in allKeys) {
                    val handlersForKey = ArrayList<EventHandler>()
                    for (handler in handlers) {
                        if (handler.eventNames().contains(key)) {
                            handlersForKey.add(handler)
                        }
                    }
                    eventsMap[key] = handlersForKey
                }
                // An empty handler set gives an empty map.
                return eventsMap
            }
            1 -> {
                // The callback's own result is discarded and Unit is returned instead.
                val onOpen = target as (String) -> Any?

                onOpen(POLICY_URL)
                return Unit
            }
            2 -> {
                // A null vastAds or a null adGroups leaves every list empty, so the result still
                // has a valid shape with nothing in it.
                val vastAds = target as VastAds?

                val impressions = ArrayList<String>()
                val viewableUrls = ArrayList<String>()
                val notViewableUrls = ArrayList<String>()
                // One list per ad group
                val inLineCreatives = ArrayList<List<Creative>>()
                val wrapperCreatives = ArrayList<List<Creative>>()

                if (vastAds != null) {
                    val adGroups = vastAds.adGroups
                    if (adGroups != null) {
                        // Each group adds exactly one entry to both creative lists, even an empty
                        // one, so index i of inLineCreatives and of wrapperCreatives both refer to
                        // group i. Example: a group holding only wrapper ads adds [] to the inline
                        // list and its creatives to the wrapper list.
                        for (adGroup in adGroups) {
                            val groupInLineCreatives = ArrayList<Creative>()
                            val groupWrapperCreatives = ArrayList<Creative>()
                            // Only ads without a sequence are taken
                            val ads = ArrayList<Ad>()
                            for (element in adGroup) {
                                // A sequence of "" or "  " counts as missing, while an ad with
                                // sequence "1" is skipped entirely.
                                if (element.sequence.isNullOrBlank()) {
                                    ads.add(element)
                                }
                            }
                            for (element in ads) {
                                // Impressions and viewable URLs come only from inline ads, wrapper
                                // ads add only creatives, and any other content type adds nothing.
                                when (val content = element.content) {
                                    is InLineContent -> {
                                        val inLine = content.inLine
                                        impressions.addAll(inLine.impressions)
                                        val viewableImpression = inLine.viewableImpression
                                        if (viewableImpression != null) {
                                            viewableUrls.addAll(viewableImpression.viewable)
                                            notViewableUrls.addAll(viewableImpression.notViewable)
                                        }
                                        groupInLineCreatives.addAll(inLine.creatives)
                                    }
                                    is WrapperContent -> {
                                        groupWrapperCreatives.addAll(content.creatives)
                                    }
                                }
                            }

                            inLineCreatives.add(groupInLineCreatives)
                            wrapperCreatives.add(groupWrapperCreatives)
                        }
                    }
                }

                // Viewable and not-viewable URLs from all groups are flattened into one object
                // whose first argument is null.
                val viewableImpression = ViewableImpression(null, viewableUrls, notViewableUrls)

                return AggregatedAdData(impressions, viewableImpression, inLineCreatives, wrapperCreatives)
            }
            3 -> {
                val component = target as CompanionRenderer

                // The click URLs are tracked before the Clicked state is emitted, so tracking is
                // already under way by the time the state change is handled.
                component.clickTracker.track(component.clickTrackingUrls)
                component.onEvent(CompanionState.Clicked)
                return Unit
            }
            4 -> {
                val state = target as p0.a1_2<*>

                // The Boolean cast throws if the value is null or of another type.
                return state.value as Boolean
            }
            5 -> {
                val adShowHost = target as AdShowHost

                val adShowListener = adShowHost.adShowListener
                // With no listener the click is simply dropped.
                if (adShowListener != null) {
                    adShowListener.onClick()
                }
                return Unit
            }
            6 -> {
                // Empty string when the property is missing, blank or can't be read
                var userAgent = ""
                // A failure while reading the property is only logged, so callers get the empty
                // string rather than an exception.
                try {
                    val property = System.getProperty("http.agent")
                    if (property != null && !property.isBlank()) {
                        userAgent = property
                    }
                } catch (e: Exception) {
                    MolocoLogger.error("WebBrowserUserAgentService", e.toString())
                }
                return userAgent
            }
            7 -> {
                val th = target as Throwable
                MraidActivity.f

                // The throwable is not rethrown. Only its string form goes into the returned
                // message.
                return "Exception during showing MraidActivity: $th"
            }
            8 -> {
                val exc = target as Exception
                MraidActivity.f

                return "Exception during showing MraidInterstitial in MraidActivity: $exc"
            }
            9 -> return cw.l_2.a(target as cw.l_2)
            // The error detail in the text comes from the target's string form.
            10 -> return "Callback - onError: " + (target as zv.b_2)
            11 -> return "Callback - onOrientation: " + (target as cw.v_2)
            12 -> {
                val config = target as f.a0_2

                return f.y_2(config)
            }
            13 -> return (target as td_2).b()
            14 -> {
                val serializer = target as k30.d_2

                val descriptor =
                    DescriptorBuilders.buildSerialDescriptor(
                        "kotlinx.serialization.Polymorphic",
                        m30.c_2.b,
                        arrayOf<SerialDescriptor>(),
                        f30.c_2(serializer, 3)
                    )
                val baseClass = serializer.a
                return m30.b_2(descriptor, baseClass)
            }
            15 -> {
                val certificates = (target as g40.v_2).a() as Iterable<*>

                // Every element is cast, so any element that is not an X509Certificate throws
                // ClassCastException. The result is a new list.
                return certificates.map { it as X509Certificate }
            }
            16 -> return KTypeParameterBase.a(target as KTypeParameterBase)
            17 -> return AbstractLongTimeSource.a(target as AbstractLongTimeSource)
            18 -> {
                val descriptor = target as m30.g_2

                return o30.c1_2.e(descriptor, descriptor.k)
            }
            19 -> {
                val connection = target as n40.q_2

                // An IOException from this write is not propagated. Instead, connection.a receives
                // PROTOCOL_ERROR for both code arguments, along with the exception as the cause.
                try {
                    connection.x.j(false, 2, 0)
                } catch (e: IOException) {
                    val errorCode = n40.b_2.PROTOCOL_ERROR
                    connection.a(errorCode, errorCode, e)
                }
                return Unit
            }
            20 -> {
                val serializer = target as k30.a_2

                return DescriptorBuilders.buildSerialDescriptor(
                    "kotlin.Unit",
                    m30.l_2.e,
                    arrayOf<SerialDescriptor>(),
                    f30.c_2(serializer, 6)
                )
            }
            21 -> {
                val recomposer = target as p0.s1_2

                // The awaiter is taken and the state is checked while the lock on the b field is
                // held. The continuation is resumed only after the block exits, so resumed code
                // never runs under that lock.
                val continuation = synchronized(recomposer.b) {
                    val awaiter = recomposer.v()
                    // Any state ordered at or before ShuttingDown by the state type's comparison
                    // throws, and ShuttingDown itself is included.
                    if ((recomposer.t.value as p0.p1_2) <= p0.p1_2.ShuttingDown) {
                        throw w20.k0_2.a(
                            "Recomposer shutdown; frame clock awaiter will never resume",
                            recomposer.d
                        )
                    }
                    awaiter
                }
                // If there is no awaiter, nothing is resumed and Unit is still returned.
                if (continuation != null) {
                    continuation.resumeWith(Result.success(Unit))
                }
                return Unit
            }
            22 -> {
                val query = target as p7.f0_2

                val sql = query.a()
                val database = query.a
                database.a()
                database.b()
                // The query text is read before the two calls on database and is then run on its
                // writable database. The result of K is returned unchanged.
                return database.j().writableDatabase.K(sql)
            }
            23 -> {
                val opener = target as mh.o

                return opener.open(":memory:")
            }
            24 -> {
                val continuation = target as r8.l_2

                z8.b_2.a
                val processor = continuation.b
                // ids starts as a copy of the continuation's e collection, so the later removeAll
                // does not change e.
                val ids = HashSet<String>()
                ids.addAll(continuation.e)

                // The continuation has a cycle when one of its own ids is also a prerequisite
                val prerequisiteIds = r8.l_2.B(continuation)
                // Example: if e holds {A} and the prerequisite ids are {A, B}, A appears in both,
                // so the continuation is rejected before any database work starts.
                val containsCycles = ids.any { prerequisiteIds.contains(it) }
                if (!containsCycles) {
                    ids.removeAll(continuation.e)
                }
                if (containsCycles) {
                    throw IllegalStateException("WorkContinuation has cycles ($continuation)")
                }
                val workDatabase = processor.c
                val configuration = processor.b
                // The order matters: c() runs first, u() runs only after both calls inside the try
                // succeed, and q() runs in finally even when either call throws.
                workDatabase.c()
                val needsScheduling = try {
                    z8.e_2.b(workDatabase, configuration, continuation)
                    val scheduled = z8.b_2.a(continuation)
                    workDatabase.u()
                    scheduled
                } finally {
                    workDatabase.q()
                }
                // The scheduling call uses the flag returned inside the transaction block and runs
                // only when that flag is true.
                if (needsScheduling) {
                    r8.g_2.b(configuration, processor.c, processor.e)
                }
                return Unit
            }
            25 -> {
                val span = target as t2.b_2

                val sizeState = span.d as p0.j2_2<*>
                // 9205357640488583168L is the packed unspecified size
                return if ((sizeState.value as h1.e_2).a == 9205357640488583168L ||
                    h1.e_2.e((sizeState.value as h1.e_2).a)
                ) {
                    null
                } else {
                    span.b.A((sizeState.value as h1.e_2).a)
                }
            }
            26 -> {
                val owner = target as w7.f_2

                // A new w7.a_2 built around the owner is passed to a on the owner's lifecycle.
                owner.lifecycle.a(w7.a_2(owner))
                return Unit
            }
            27 -> {
                val resourceFileSystem = target as x40.i_2

                val loader = resourceFileSystem.c
                val fileSystem = resourceFileSystem.d

                // Class path roots that are plain directories
                val resourcesOnFileSystem = ArrayList<Pair<w40.u_2, w40.y_2>>()
                // getResources("") lists the class path roots. Only URLs with the "file" protocol
                // are kept, each turned into a path through File(URI) and paired with the same
                // fileSystem.
                for (url in Collections.list(loader.getResources(""))) {
                    val pair: Pair<w40.u_2, w40.y_2>? =
                        if (url.protocol != "file") {
                            null
                        } else {
                            w40.y_2.c
                            val uri = url.toURI()
                            fileSystem to tj.s_2.f(File(uri))
                        }
                    if (pair != null) {
                        resourcesOnFileSystem.add(pair)
                    }
                }

                // Class path roots inside jar files, opened as zip file systems
                val resourcesOnJar = ArrayList<Pair<w40.u_2, w40.y_2>>()
                // Jar roots are found through their manifest URLs. URLs that do not start with
                // "jar:file:" or that lack a "!" are skipped.
                for (url in Collections.list(loader.getResources("META-INF/MANIFEST.MF"))) {
                    val urlString = url.toString()
                    var pair: Pair<w40.u_2, w40.y_2>? = null
                    if (urlString.startsWith("jar:file:")) {
                        val separatorIndex = urlString.lastIndexOf("!")
                        if (separatorIndex != -1) {
                            w40.y_2.c
                            // substring(4, separatorIndex) removes the "jar:" prefix and the inner
                            // path. Example: "jar:file:/a/b.jar!/META-INF/MANIFEST.MF" becomes
                            // "file:/a/b.jar".
                            val jarFilePath = tj.s_2.f(File(URI.create(urlString.substring(4, separatorIndex))))
                            val predicate = q10.f_2(18)
                            val fileHandle = fileSystem.t(jarFilePath)
                            val zipFs = try {
                                // The scan starts 22 bytes before the end of the file and goes
                                // back at most 65536 bytes further. Example: size 100 gives a
                                // start of 78 and a stop of 0. A file shorter than 22 bytes is
                                // rejected at once.
                                var scanOffset = fileHandle.size() - 22
                                if (scanOffset < 0L) {
                                    throw IOException("not a zip: size=" + fileHandle.size())
                                }
                                val stopOffset = Math.max(scanOffset - 65536L, 0L)
                                var entryIndex = 0L
                                var commentByteCount = 0
                                var record: ky.a_2
                                // Scan backwards for the end of central directory record
                                while (true) {
                                    // Each attempt opens a new source at the current offset. That
                                    // source is closed both when reading throws and after a normal
                                    // read.
                                    val eocdSource = m20.k_2.h(fileHandle.f(scanOffset))
                                    val eocdRecord: ky.a_2? = try {
                                        // A mismatched first int yields null, so the loop moves
                                        // back one byte and tries again.
                                        if (eocdSource.readIntLe() != 101010256) {
                                            null
                                        } else {
                                            // Masking with 0xffff reads the shorts as unsigned, so
                                            // a raw -1 becomes 65535.
                                            val diskNumber = eocdSource.readShortLe().toInt() and 0xffff
                                            val diskWithCentralDir = eocdSource.readShortLe().toInt() and 0xffff
                                            val entryCount = (eocdSource.readShortLe().toInt() and 0xffff).toLong()
                                            // The two entry counts must match and both disk
                                            // numbers must be 0. Otherwise the archive is rejected
                                            // as spanned.
                                            if (entryCount != (eocdSource.readShortLe().toInt() and 0xffff).toLong() ||
                                                diskNumber != 0 || diskWithCentralDir != 0
                                            ) {
                                                throw IOException("unsupported zip: spanned")
                                            }
                                            eocdSource.skip(4L)
                                            // The 0xffffffffL mask keeps the offset unsigned, so
                                            // offsets above 2^31 stay positive. The comment bytes
                                            // are then read and discarded, but their count is
                                            // kept.
                                            val centralDirectoryOffset = eocdSource.readIntLe().toLong() and 0xffffffffL
                                            commentByteCount = eocdSource.readShortLe().toInt() and 0xffff
                                            val eocd = ky.a_2(entryCount, centralDirectoryOffset, commentByteCount)
                                            eocdSource.readUtf8(commentByteCount.toLong())
                                            eocd
                                        }
                                    } catch (e: Throwable) {
                                        eocdSource.close()
                                        throw e
                                    }
                                    eocdSource.close()
                                    if (eocdRecord != null) {
                                        record = eocdRecord
                                        break
                                    }
                                    // Moving back below stopOffset without a match throws.
                                    scanOffset += -1L
                                    if (scanOffset < stopOffset) {
                                        throw IOException("not a zip: end of central directory signature not found")
                                    }
                                }

                                // A zip64 locator, when present, replaces the record
                                val zip64LocatorOffset = scanOffset - 20
                                // The locator is looked for 20 bytes before the matched offset,
                                // and only when that position is above zero.
                                if (zip64LocatorOffset > 0L) {
                                    m20.k_2.h(fileHandle.f(zip64LocatorOffset)).use { locatorSource ->
                                        if (locatorSource.readIntLe() == 117853008) {
                                            val diskWithZip64Eocd = locatorSource.readIntLe()
                                            val zip64EocdOffset = locatorSource.readLongLe()
                                            val numDisks = locatorSource.readIntLe()
                                            // Exactly one disk, numbered 0, is accepted.
                                            if (numDisks != 1 || diskWithZip64Eocd != 0) {
                                                throw IOException("unsupported zip: spanned")
                                            }
                                            m20.k_2.h(fileHandle.f(zip64EocdOffset)).use { zip64Source ->
                                                val signature = zip64Source.readIntLe()
                                                // On a mismatch, the exception message includes both
                                                // the expected and the actual signature values.
                                                if (signature != 101075792) {
                                                    throw IOException(
                                                        "bad zip: expected " + x40.m_2.b(101075792) +
                                                            " but was " + x40.m_2.b(signature)
                                                    )
                                                }
                                                zip64Source.skip(12L)
                                                val diskNumber = zip64Source.readIntLe()
                                                val diskWithCentralDir = zip64Source.readIntLe()
                                                val entryCount = zip64Source.readLongLe()
                                                // The 64-bit counts are checked the same way as the
                                                // short counts. The new record keeps the comment
                                                // length read earlier.
                                                if (entryCount != zip64Source.readLongLe() ||
                                                    diskNumber != 0 || diskWithCentralDir != 0
                                                ) {
                                                    throw IOException("unsupported zip: spanned")
                                                }
                                                zip64Source.skip(8L)
                                                val centralDirectoryOffset = zip64Source.readLongLe()
                                                record = ky.a_2(entryCount, centralDirectoryOffset, commentByteCount)
                                            }
                                        }
                                    }
                                }

                                // Read the central directory entries
                                val entries = ArrayList<x40.k_2>()
                                // Reading starts at record.b and stops after exactly record.a
                                // entries, so a short central directory fails inside the entry
                                // reader.
                                m20.k_2.h(fileHandle.f(record.b)).use { centralDirectorySource ->
                                    val entryCount = record.a
                                    while (entryIndex < entryCount) {
                                        val entry = x40.m_2.c(centralDirectorySource)
                                        // An entry whose h field is not below the central
                                        // directory offset rejects the whole jar.
                                        if (entry.h >= record.b) {
                                            throw IOException("bad zip: local file header offset >= central directory offset")
                                        }
                                        // Only entries accepted by the predicate go into the
                                        // index, but every entry is still read so the source stays
                                        // aligned.
                                        if (predicate.invoke(entry) as Boolean) {
                                            entries.add(entry)
                                        }
                                        entryIndex += 1L
                                    }
                                }
                                w40.k0_2(jarFilePath, fileSystem, x40.m_2.a(entries))
                            } catch (e: Throwable) {
                                try {
                                    fileHandle.close()
                                } catch (closeError: Throwable) {
                                    e.addSuppressed(closeError)
                                }
                                throw e
                            }
                            // Errors from closing the handle after a successful build are ignored.
                            try {
                                fileHandle.close()
                            } catch (ignored: Throwable) {
                            }
                            pair = zipFs to x40.i_2.f
                        }
                    }
                    if (pair != null) {
                        resourcesOnJar.add(pair)
                    }
                }

                // Directory roots come before jar roots in the returned list.
                return resourcesOnFileSystem + resourcesOnJar
            }
            28 -> {
                val holder = target as y0.a_2

                val converter = y0.g_2.a
                val value = holder.d
                // An uninitialized value throws before the converter is invoked.
                if (value == null) {
                    throw IllegalArgumentException("Value should be initialized")
                }
                return (converter.b as (Any?, Any?) -> Any?).invoke(holder, value)
            }
            else -> {
                val taskRunner = target as z0.v_2

                // The c flag, changed only under the lock on the g field, stops a nested call from
                // draining at the same time, and finally clears it even if an action throws. The
                // whole pass repeats for as long as a() returns true.
                do {
                    synchronized(taskRunner.g) {
                        if (!taskRunner.c) {
                            taskRunner.c = true
                            try {
                                val tasks = taskRunner.f
                                val taskArray = tasks.b
                                val size = tasks.d
                                // Only the first d entries of the array b are visited.
                                for (i in 0 until size) {
                                    val task = taskArray[i] as z0.u_2
                                    val pending = task.g
                                    val action = task.a
                                    val elements = pending.b
                                    val metadata = pending.a
                                    // Each long in metadata covers a group of 8 one-byte slots,
                                    // and last is the index of the final group that gets scanned.
                                    val last = metadata.size - 2
                                    if (last >= 0) {
                                        var groupIndex = 0
                                        while (true) {
                                            var word = metadata[groupIndex]
                                            // Skip groups that hold no full slot
                                            if (((word.inv() shl 7) and word and -9187201950435737472L) != -9187201950435737472L) {
                                                // For groups before last, groupIndex - last is
                                                // negative, so its inv() is non-negative, the shift
                                                // gives 0, and all 8 slots are read. For the last
                                                // group the difference is 0, inv() is -1, the shift
                                                // gives 1, and only 7 slots are read, which also
                                                // ends the loop.
                                                val slotCount = 8 - ((groupIndex - last).inv() ushr 31)
                                                for (slot in 0 until slotCount) {
                                                    // A low byte below 128 marks a filled slot, whose
                                                    // element index is groupIndex * 8 + slot. Example:
                                                    // group 2, slot 3 reads element 19. Shifting by 8
                                                    // bits brings the next slot's byte into the low
                                                    // position.
                                                    if ((word and 0xffL) < 128L) {
                                                        action.invoke(elements[(groupIndex shl 3) + slot])
                                                    }
                                                    word = word shr 8
                                                }
                                                if (slotCount != 8) {
                                                    break
                                                }
                                            }
                                            if (groupIndex == last) {
                                                break
                                            }
                                            groupIndex++
                                        }
                                    }
                                    pending.e()
                                }
                            } finally {
                                taskRunner.c = false
                            }
                        }
                    }
                } while (taskRunner.a())
                return Unit
            }
        }
    }

    private companion object {
        /**
         * Passed by kind 1 to the target callback.
         */
        private const val POLICY_URL = "https://cdn.vendor.example/privacy.html"
    }
}
