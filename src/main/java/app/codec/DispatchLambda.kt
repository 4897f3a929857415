/*
 * Bundles many unrelated zero-argument actions into one Function0 class. The constructor stores a
 * target object and a mode number, and invoke switches on the mode, casts target to the type that
 * branch expects and performs one action on it. Some branches return Unit, while others return a
 * Boolean, a String, a decoded drawable or whatever a delegated call returns. A mode paired with a
 * target of the wrong type fails at the cast with ClassCastException, so whoever creates an
 * instance must pass a matching target. The instance holds only its two immutable fields, so it
 * can be invoked repeatedly.
 */
package app.codec

import app.codec.n
import app.codec.o
import app.codec.o0_2
import app.codec.p_2
import app.codec.q1_2
import app.codec.z0_2
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Trace
import android.webkit.ConsoleMessage
import com.ironsource.ei_2
import io.bidmachine.AdResponseCacheParamsCollector
import java.io.File
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

/** Zero-argument callback whose work is picked by [mode]. */
class DispatchLambda(
    @JvmField val target: Any?,
    @JvmField val mode: Int,
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Both parameters are dropped: owner becomes target and mode is fixed at 2, whose branch
     * returns Unit without using target, so invoking such an instance does nothing.
     */
    constructor(owner: b2.h2_2, extra: b2.e0_2) : this(owner, 2)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (mode) {
        0 -> {
            // Mode 0 raises two flags on the layout state held in F; p is nullable and is skipped
            // when absent, while o is assumed present.
            val layoutState = (target as o0_2).F
            layoutState.o.z = true
            layoutState.p?.t = true
            Unit
        }
        1 -> {
            // The callback runs on the shared q1_2.M instance first, so the recomputed q below
            // reflects any change it made to m, o or n.
            val callback = target as Function1<i1.e0_2, Unit>
            val wrapper = q1_2.M
            callback(wrapper)
            wrapper.q = wrapper.k.a(wrapper.m, wrapper.o, wrapper.n)
            Unit
        }
        // Modes 2 and 3 do nothing and return Unit.
        2 -> Unit
        3 -> Unit
        // Mode 4 runs the stored w action and always reports true, whatever w does.
        4 -> {
            (target as c0.p_2).w.invoke()
            true
        }
        5 -> {
            // Looks through the delegated nodes first, then through the children, for the first g1.s_2 node.
            val node: b1.o = target as c0.y_2
            val direction = g1.k_2.l
            // Phase one starts at node.b and walks only that node and its delegates; children are
            // searched only after this walk runs out without meeting a g1.s_2.
            var current: b1.o? = node.b
            var stack: r0.e_2<b1.o>? = null
            var found = false
            traversal@ while (true) {
                // current becomes null once the delegate stack is exhausted, which switches to the
                // child search; an unattached node is first reported through x1.a_2.b.
                if (current == null) {
                    if (!node.b.o_2) {
                        x1.a_2.b("visitChildren called on an unattached node")
                    }
                    // branches is a stack seeded with node.b's g link, or, when that is null, with
                    // whatever n.a adds for the node; entries are popped from the end, so the
                    // search runs depth first.
                    val branches = r0.e_2(arrayOfNulls<b1.o>(16))
                    val self = node.b
                    val child = self.g
                    if (child == null) {
                        n.a(branches, self)
                    } else {
                        branches.b(child)
                    }
                    search@ while (true) {
                        val size = branches.d
                        if (size == 0) {
                            found = false
                            break
                        }
                        val removed = branches.j(size - 1)
                        // Bit 0x400 in e decides whether a popped node is worth entering; without
                        // it the node is replaced on the stack by what n.a pushes for it, and the
                        // loop pops again.
                        if ((removed.e and 0x400) == 0) {
                            n.a(branches, removed)
                            continue
                        }
                        var candidate: b1.o? = removed
                        // Walks the chain through g up to the first node whose own d carries
                        // 0x400; only that node is examined, and the break below leaves the chain
                        // whether or not a g1.s_2 turned up.
                        while (candidate != null) {
                            if ((candidate.d and 0x400) != 0) {
                                var pending: r0.e_2<b1.o>? = null
                                while (candidate != null) {
                                    // The result comes from s0(7) when p0().a holds, otherwise
                                    // from g1.w_2.e with direction g1.k_2.l; either way the whole
                                    // search stops here.
                                    if (candidate is g1.s_2) {
                                        found = if (candidate.p0().a) {
                                            candidate.s0(7)
                                        } else {
                                            g1.w_2.e(candidate, 7, direction)
                                        }
                                        break@search
                                    }
                                    // A delegating o node is expanded through its q list: with
                                    // exactly one delegate carrying 0x400, that delegate is
                                    // examined next; with two or more, the first match and every
                                    // later one go onto pending, and the next candidate is popped
                                    // below.
                                    if ((candidate.d and 0x400) != 0 && candidate is o) {
                                        var delegate = candidate.q
                                        var matches = 0
                                        while (delegate != null) {
                                            if ((delegate.d and 0x400) != 0) {
                                                if (++matches == 1) {
                                                    candidate = delegate
                                                } else {
                                                    if (pending == null) {
                                                        pending = r0.e_2(arrayOfNulls<b1.o>(16))
                                                    }
                                                    if (candidate != null) {
                                                        pending.b(candidate)
                                                        candidate = null
                                                    }
                                                    pending.b(delegate)
                                                }
                                            }
                                            delegate = delegate.g
                                        }
                                        if (matches == 1) {
                                            continue
                                        }
                                    }
                                    // Reached with zero or several matching delegates or for a
                                    // node that is not an o; n.b(pending) yields the next node,
                                    // and a null result ends this chain.
                                    candidate = n.b(pending)
                                }
                                break
                            }
                            candidate = candidate.g
                        }
                    }
                    break@traversal
                }
                // Same delegate expansion as in the child search, with stack playing the part of
                // pending.
                if (current !is g1.s_2) {
                    if ((current.d and 0x400) != 0 && current is o) {
                        var delegate = current.q
                        var matches = 0
                        while (delegate != null) {
                            if ((delegate.d and 0x400) != 0) {
                                if (++matches == 1) {
                                    current = delegate
                                } else {
                                    if (stack == null) {
                                        stack = r0.e_2(arrayOfNulls<b1.o>(16))
                                    }
                                    if (current != null) {
                                        stack.b(current)
                                        current = null
                                    }
                                    stack.b(delegate)
                                }
                            }
                            delegate = delegate.g
                        }
                        if (matches == 1) {
                            continue@traversal
                        }
                    }
                    current = n.b(stack)
                    continue@traversal
                }
                // A g1.s_2 found among node.b and its delegates decides the result without any
                // children being visited.
                found = if (current.p0().a) current.s0(7) else g1.w_2.e(current, 7, direction)
                break@traversal
            }
            // Stays false when neither phase meets a g1.s_2.
            found
        }
        // Every occurrence of the prefix is removed, not only a leading one.
        6 -> (target as ConsoleMessage).message().replace("AppodealAlert:", "")
        7 -> {
            // The codes 0, 1 and 2 are Configuration's ORIENTATION_UNDEFINED, PORTRAIT and
            // LANDSCAPE constants; any other value is named UNKNOWN.
            val orientation = (target as Configuration).orientation
            "onConfigurationChanged: " + when (orientation) {
                0 -> "UNDEFINED"
                1 -> "PORTRAIT"
                2 -> "LANDSCAPE"
                else -> "UNKNOWN"
            }
        }
        // Modes 8 to 10 forward to a stored function or value and cast the result, so an
        // unexpected type throws ClassCastException.
        8 -> (target as d00.k_2).a.invoke() as r00.l_2
        9 -> (target as Function0<*>).invoke()
        10 -> ((target as d9.n).s as p0.j2_2).value as m9.h_2
        11 -> {
            (target as w20.y0_2).a()
            Unit
        }
        12 -> {
            // Reads the bounds and the orientation first, then decodes with sampling, density scaling and orientation fix-up.
            val job = target as e9.e_2
            val options = BitmapFactory.Options()
            val request = job.b
            val imageSource = job.a
            // Every read of the image goes through e9.b_2, and c is polled after each pass; any
            // exception recorded there is rethrown before the next step runs.
            val exceptionCatcher = e9.b_2(imageSource.k() as w40.h0_2)
            val bufferedSource = m20.k_2.h(exceptionCatcher)
            // The first pass fills only outWidth, outHeight, outMimeType and outConfig, without
            // allocating pixels; it reads through h(), while the final decode reads bufferedSource
            // itself.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeStream(q20.b_2(bufferedSource.h(), 3), null, options)
            val boundsError = exceptionCatcher.c as Exception?
            if (boundsError != null) {
                throw boundsError
            }
            options.inJustDecodeBounds = false
            val mimeType = options.outMimeType
            // Policy 0 never reads EXIF, 1 reads it only for MIME types listed in e9.k_2.a, and 2
            // always reads it; under policy 1 a missing MIME type counts as unlisted.
            val policy = b0.g_2.b(2)
            val exifData = when (policy) {
                0 -> e9.h_2.c
                1, 2 -> if (policy == 1 && (mimeType == null || !e9.k_2.a.contains(mimeType))) {
                    e9.h_2.c
                } else {
                    val exif = n4.g_2(e9.i_2(q20.b_2(bufferedSource.h(), 3)))
                    val orientation = exif.c()
                    // Orientation codes 2, 4, 5 and 7 are the mirrored ones; the rotation in
                    // degrees comes separately from l().
                    val flipped = orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5
                    e9.h_2(flipped, exif.l())
                }
                else -> throw NoWhenBranchMatchedException()
            }
            val rotationDegrees = exifData.b
            val isFlipped = exifData.a
            val exifError = exceptionCatcher.c as Exception?
            if (exifError != null) {
                throw exifError
            }
            options.inMutable = false
            val context = request.a
            val size = request.c
            options.inPremultiplied = request.g
            var bitmapConfig = request.b_4
            // Flipping or rotating redraws the image through createBitmap and Canvas below, which
            // need a software config, so a null or HARDWARE request becomes ARGB_8888.
            if ((isFlipped || rotationDegrees > 0) &&
                (bitmapConfig == null || bitmapConfig == Bitmap.Config.HARDWARE)
            ) {
                bitmapConfig = Bitmap.Config.ARGB_8888
            }
            // With request.f set, an ARGB_8888 JPEG is decoded as RGB_565, which uses two bytes
            // per pixel instead of four; JPEG carries no alpha to lose.
            if (request.f && bitmapConfig == Bitmap.Config.ARGB_8888 && options.outMimeType == "image/jpeg") {
                bitmapConfig = Bitmap.Config.RGB_565
            }
            val outConfig = options.outConfig
            // A source reported as RGBA_F16 keeps that config unless HARDWARE was asked for.
            options.inPreferredConfig =
                if (outConfig == Bitmap.Config.RGBA_F16 && bitmapConfig != Bitmap.Config.HARDWARE) {
                    Bitmap.Config.RGBA_F16
                } else {
                    bitmapConfig
                }
            val metadata = imageSource.h()
            // For an e9.n source at original size there is no sampling; BitmapFactory scales from
            // density c to the screen's densityDpi, so 160 to 480 triples each dimension.
            if (metadata is e9.n && size == n9.f_2.c) {
                options.inSampleSize = 1
                options.inScaled = true
                options.inDensity = metadata.c
                options.inTargetDensity = context.resources.displayMetrics.densityDpi
            } else if (options.outWidth > 0 && options.outHeight > 0) {
                // At 90 or 270 degrees the stored width and height are swapped, so the target is
                // compared against the shape as displayed.
                val rotated = rotationDegrees == 90 || rotationDegrees == 270
                val srcWidth = if (rotated) options.outHeight else options.outWidth
                val srcHeight = if (rotated) options.outWidth else options.outHeight
                val scale = request.d
                val original = n9.f_2.c
                val dstWidth = if (size == original) srcWidth else q9.f_2.e(size.a, scale)
                val dstHeight = if (size == original) srcHeight else q9.f_2.e(size.b, scale)
                // Sampling uses powers of two: for a 4000 by 3000 source and a 1000 by 1000
                // target, the ratios 4 and 3 give 4 and 2, and mapping value 1 picks 2 while value
                // 2 picks 4. A ratio below 1 gives 0, which coerceAtLeast raises to 1.
                val widthSample = Integer.highestOneBit(srcWidth / dstWidth)
                val heightSample = Integer.highestOneBit(srcHeight / dstHeight)
                val scaleMapping = e9.g_2.`$EnumSwitchMapping$0`
                val sampleSize = when (scaleMapping[b0.g_2.b(scale)]) {
                    1 -> minOf(widthSample, heightSample)
                    2 -> maxOf(widthSample, heightSample)
                    else -> throw NoWhenBranchMatchedException()
                }
                options.inSampleSize = sampleSize.coerceAtLeast(1)
                // This is the factor left after sampling: at sample 2 the example becomes 2000 by
                // 1500, so widthPercent is 0.5 and heightPercent is about 0.667, and mapping value
                // 1 takes the larger one while value 2 takes the smaller.
                val sampled = options.inSampleSize.toDouble()
                val widthPercent = dstWidth / (srcWidth / sampled)
                val heightPercent = dstHeight / (srcHeight / sampled)
                var multiplier = when (scaleMapping[b0.g_2.b(scale)]) {
                    1 -> maxOf(widthPercent, heightPercent)
                    2 -> minOf(widthPercent, heightPercent)
                    else -> throw NoWhenBranchMatchedException()
                }
                // When request.e is set, enlargement is forbidden and the factor is capped at 1.0.
                if (request.e) {
                    multiplier = multiplier.coerceAtMost(1.0)
                }
                val unscaled = multiplier == 1.0
                options.inScaled = !unscaled
                // The factor becomes a ratio of two int densities built on Int.MAX_VALUE, so
                // rounding to whole numbers costs little precision: for 0.667, inDensity is
                // Int.MAX_VALUE and inTargetDensity about two thirds of it, and above 1 the roles
                // swap.
                if (!unscaled) {
                    if (multiplier > 1.0) {
                        options.inDensity = (Int.MAX_VALUE / multiplier).roundToInt()
                        options.inTargetDensity = Int.MAX_VALUE
                    } else {
                        options.inDensity = Int.MAX_VALUE
                        options.inTargetDensity = (Int.MAX_VALUE * multiplier).roundToInt()
                    }
                }
            } else {
                options.inSampleSize = 1
                options.inScaled = false
            }
            // The real decode consumes bufferedSource, and use closes it even when decoding
            // throws.
            var bitmap: Bitmap? = bufferedSource.use {
                BitmapFactory.decodeStream(q20.b_2(it, 3), null, options)
            }
            val decodeError = exceptionCatcher.c as Exception?
            if (decodeError != null) {
                throw decodeError
            }
            // A null bitmap with no recorded exception is turned into an IllegalStateException.
            if (bitmap == null) {
                throw IllegalStateException(
                    "BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format.",
                )
            }
            // Setting the screen's density keeps BitmapDrawable from rescaling the bitmap again
            // when it is drawn.
            bitmap.density = context.resources.displayMetrics.densityDpi
            if (isFlipped || rotationDegrees > 0) {
                // Flip and rotation pivot on the centre, which can shift the image away from the
                // origin: a 400 by 200 bitmap turned 90 degrees about (200, 100) lands at left
                // 100, top -100, so postTranslate(-100, 100) moves it back to (0, 0) inside the
                // 200 by 400 output.
                val matrix = Matrix()
                val centerX = bitmap.width / 2.0f
                val centerY = bitmap.height / 2.0f
                if (isFlipped) {
                    matrix.postScale(-1.0f, 1.0f, centerX, centerY)
                }
                if (rotationDegrees > 0) {
                    matrix.postRotate(rotationDegrees.toFloat(), centerX, centerY)
                }
                val bounds = RectF(0.0f, 0.0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                matrix.mapRect(bounds)
                if (bounds.left != 0.0f || bounds.top != 0.0f) {
                    matrix.postTranslate(-bounds.left, -bounds.top)
                }
                val output = if (rotationDegrees == 90 || rotationDegrees == 270) {
                    Bitmap.createBitmap(bitmap.height, bitmap.width, bitmap.config ?: Bitmap.Config.ARGB_8888)
                } else {
                    Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888)
                }
                Canvas(output).drawBitmap(bitmap, matrix, e9.j_2.a)
                // The source bitmap is recycled once drawn, leaving only output in use.
                bitmap.recycle()
                bitmap = output
            }
            val drawable = BitmapDrawable(context.resources, bitmap)
            // The flag reports whether the image was subsampled or scaled rather than decoded at
            // its native pixel size.
            e9.f_2(drawable, options.inSampleSize > 1 || options.inScaled)
        }
        13 -> {
            val loader = target as f00.d_2
            val client = loader.p
            f00.c_2(loader, client)
        }
        14 -> {
            val owner = target as f1.b_2
            // The holder is created on first use and stored in owner.r; the graphics context is
            // attached only while d is still null, with F() called first, so later calls return
            // the same holder unchanged.
            var holder = owner.r
            if (holder == null) {
                holder = t9.i0_2(18, false)
                owner.r = holder
            }
            if (holder.d == null) {
                val graphicsContext = (n.f(owner) as b2.w_2).graphicsContext
                holder.F()
                holder.d = graphicsContext
            }
            holder
        }
        15 -> gz.b_2.a(mw.h0_2.a((target as fz.f_2).context))
        16 -> {
            (target as g1.s_2).p0()
            Unit
        }
        // The message reads the ObjectRef's element at call time, so it reflects the latest value
        // stored there.
        17 -> "Check failed: view is completely clipped - " + (target as Ref.ObjectRef<*>).element
        18 -> {
            (target as h00.e_2).onCloseClickListener.invoke()
            Unit
        }
        19 -> {
            val dispatcher = target as i2.a_2
            // g is cleared before dispatching, and endSection sits in finally so the Trace section
            // stays balanced even when b() throws.
            dispatcher.g = null
            Trace.beginSection("OnPositionedDispatch")
            try {
                dispatcher.b()
            } finally {
                Trace.endSection()
            }
            Unit
        }
        20 -> {
            val file = (target as z0_2).invoke() as File
            // check throws IllegalStateException for any other extension; the path returned is
            // made absolute.
            check(file.extension == "preferences_pb") {
                "File extension for file: $file does not match required extension for Preferences file: preferences_pb"
            }
            file.absoluteFile
        }
        21 -> z00.a_2((target as AdResponseCacheParamsCollector).ioDispatcher)
        22 -> {
            (target as com.explorestack.protobuf.adcom.Context.Device.Builder).setIfa("00000000-0000-0000-0000-000000000000")
            Unit
        }
        23 -> {
            // Modes 23 and 24 run the same steps on two callback types: clear z, call p_2.j, i and
            // h in that order, and report true.
            val callback = target as j0.i_2
            callback.z = null
            p_2.j(callback)
            p_2.i(callback)
            p_2.h(callback)
            true
        }
        24 -> {
            val callback = target as j0.l_2
            callback.z = null
            p_2.j(callback)
            p_2.i(callback)
            p_2.h(callback)
            true
        }
        25 -> {
            (target as m00.b_2).dismiss()
            Unit
        }
        26 -> {
            val repository = target as mw.b0_2
            // The string passed on is w20.k0_2.d() followed directly by repository.a, with no
            // separator between them.
            w20.h0_2.a(w20.k0_2.d() + repository.a)
        }
        27 -> {
            val tcfV2 = (target as mw.v0_2).c
            // A null or empty c gives null without calling the parser; a throw from se.c_2.k is
            // passed to wv.a_2.d.q and also yields null.
            if (tcfV2 == null || tcfV2.isEmpty()) {
                null
            } else {
                try {
                    se.c_2.k(tcfV2)
                } catch (e: Throwable) {
                    wv.a_2.d.q(e)
                    null
                }
            }
        }
        // Mode 28 and every unlisted mode just call run() on target, each with its own cast.
        28 -> (target as io.bidmachine.c2_2).run()
        else -> (target as ei_2).run()
    }
}
