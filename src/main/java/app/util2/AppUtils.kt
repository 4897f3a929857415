/*
 * Collects unrelated static helpers under an abstract decoder whose decode checks the input buffer
 * and then hands it to the subclass's decodeBuffer. The companion holds surface and modifier
 * builders driven by a composer, theme color lookup, JSON and HTTP header parsing, view-tree
 * matching and numeric helpers. Each function taking a composer builds a dirty bit mask from
 * changed and then either skips or runs its body. Afterwards it stores an object built from the
 * same arguments and the original changed in the d field of the scope from composer.t(), when that
 * scope is non-null. findMatchingViews and getVisibleChildren together walk a view hierarchy one
 * path element per level. No companion member keeps state.
 */
package app.util2

import app.codec.m1_2
import app.billing.x_2
import android.content.Context
import android.content.res.TypedArray
import android.os.Build
import android.util.LongSparseArray
import android.view.View
import android.view.ViewGroup
import android.view.translation.ViewTranslationResponse
import androidx.compose.foundation.BorderModifierNodeElement
import androidx.compose.ui.draw.ShadowGraphicsLayerElement
import b1.m_2
import b1.p_2
import com.facebook.internal.j0_2
import h2.o
import i1.h0_2
import i1.u_2
import java.io.IOException
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.TreeSet
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.ceil
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import app.tasks.b0_2
import app.tasks.n
import app.tasks.y_2
import app.tasks.z_2
import app.signals2.s_2
import org.json.JSONObject
import p0.q_2
import r7.w_2
import ads4.r_2
import w20.k0_2
import y4.l0_2
import you.drama.shorts.R

abstract class AppUtils {

    /**
     * Requires inputBuffer.f to be non-null, or !! throws NullPointerException. The combined check
     * passed to x_2.R is that the buffer sits at position 0, is array-backed and has array offset
     * 0. The same buffer is then passed on unchanged.
     */
    fun decode(inputBuffer: e6.a_2): l0_2? {
        val buffer = inputBuffer.f!!
        x_2.R(buffer.position() == 0 && buffer.hasArray() && buffer.arrayOffset() == 0)
        return decodeBuffer(inputBuffer, buffer)
    }

    /**
     * Implemented by subclasses; decode passes the buffer it already checked, so both arguments
     * refer to the same data.
     */
    abstract fun decodeBuffer(inputBuffer: e6.a_2, buffer: ByteBuffer): l0_2?

    companion object {

        @JvmStatic
        fun AppBoxWithGlide(
            modifier: p_2,
            onDraw: (Any?) -> Unit,
            composer: q_2,
            changed: Int
        ) {
            composer.Y(-932836462)
            // Skips recomposition when the draw block did not change.
            if ((((if (composer.h(onDraw)) 32 else 16) or changed) and 0x13) == 18 && composer.A()) {
                // Reached only when composer.A() is true and the masked value is 18. onDraw adds
                // 16 when composer.h is false and 32 otherwise, so with changed = 2 and h false,
                // (16 or 2) and 0x13 = 18. With changed = 0 the value is 16, and the else branch
                // always runs.
                composer.R()
            } else {
                com.bumptech.glide.f_2.b(androidx.compose.ui.draw.a_2.a(modifier, onDraw), composer)
            }
            val scope = composer.t()
            if (scope != null) {
                // m1_2 receives the original changed value, not a computed mask.
                scope.d = m1_2(modifier, onDraw, changed, 2)
            }
        }

        // Provides contentColor and an accumulated elevation to content through p0.b_2.b, with the
        // body wrapped in y_2.
        @JvmStatic
        fun SurfaceComponent(
            modifier: p_2,
            shape: h0_2,
            color: Long,
            contentColor: Long,
            elevation: Float,
            content: (Any?, Any?) -> Unit,
            composer: q_2,
            changed: Int
        ) {
            var contentColorValue = contentColor
            var elevationValue = elevation
            composer.Y(1412203386)
            // Each parameter owns three bits from bit 1 on: modifier 1–3, shape 4–6, color 7–9,
            // and so on. `or 6` fills modifier's slot without a query. Any other slot is queried
            // only when the caller left it zero, and it gets its low value (16, 128, …) or twice
            // that, depending on the composer check.
            var dirty = changed or 6
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composer.f(shape)) 32 else 16)
            }
            if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composer.e(color)) 256 else 128)
            }
            // contentColor gets 0x400, the low value of bits 10–12, only when its slot is empty.
            // 0x36000 always sets bits 13, 14, 16 and 17, so those two slots never need a query.
            var dirty2 = (if ((changed and 0x1c00) == 0) dirty or 0x400 else dirty) or 0x36000
            if ((0x380000 and changed) == 0) {
                dirty2 = dirty2 or (if (composer.f(content)) 1048576 else 524288)
            }
            val modifierValue: p_2
            // 0x2db6db keeps bit 0 plus the lowest and highest bit of each of the seven slots.
            // 599186 is the sum of the low values 2 + 16 + 128 + 1024 + 8192 + 65536 + 524288. So
            // if content's query picks 1048576 instead of 524288, the check fails and the body
            // runs.
            if ((0x2db6db and dirty2) == 599186 && composer.A()) {
                composer.R()
                modifierValue = modifier
            } else {
                composer.T()
                val dirty3: Int
                // With bit 0 of changed set and composer.y() false, the passed modifier,
                // contentColor and elevation are kept; otherwise they are replaced below. Both
                // paths clear bits 10–12 (0x1c00) from the mask given to y_2.
                if ((changed and 1) != 0 && !composer.y()) {
                    composer.R()
                    dirty3 = dirty2 and 0x1c00.inv()
                    modifierValue = modifier
                } else {
                    // Defaults: content color derived from the background color, no elevation.
                    contentColorValue = l0.f_2.b(color, composer)
                    dirty3 = dirty2 and 0x1c00.inv()
                    modifierValue = m_2.b
                    elevationValue = 0f
                }
                composer.s()
                val absoluteElevation = l0.p_2.b
                // Elevation accumulates down the tree. If 2.0 is already provided through l0.p_2.b
                // and elevationValue is 4.0, content sees 6.0, while y_2 receives both 6.0 and the
                // surface's own 4.0.
                val newElevation = (composer.j(absoluteElevation) as v2.f_2).b + elevationValue
                val providedValues = arrayOf(
                    l0.h_2.a.a(i1.q_2(contentColorValue)),
                    absoluteElevation.a(v2.f_2(newElevation))
                )
                p0.b_2.b(
                    providedValues,
                    x0.p_2.b(
                        composer,
                        -1822160838,
                        y_2(modifierValue, shape, color, newElevation, dirty3, elevationValue, content)
                    ),
                    composer,
                    56
                )
            }
            // z_2 captures modifierValue, contentColorValue and elevationValue. These may differ
            // from the passed arguments after the replacement branch.
            val scope = composer.t() ?: return
            scope.d = z_2(modifierValue, shape, color, contentColorValue, elevationValue, content, changed)
        }

        // Follows the same flow as the overload above, but forwards onClick, enabled, border and
        // interactionSource to l0.a0_2, replaces no argument, and includes all ten parameters in
        // the skip mask.
        @JvmStatic
        fun SurfaceComponent(
            onClick: () -> Unit,
            modifier: p_2,
            enabled: Boolean,
            shape: h0_2,
            color: Long,
            contentColor: Long,
            border: c0.l_2?,
            elevation: Float,
            interactionSource: e0.f_2?,
            content: (Any?, Any?) -> Unit,
            composer: q_2,
            changed: Int
        ) {
            composer.Y(1560876237)
            // onClick takes slot bits 1–3 and each later parameter the next three bits. A slot
            // already set in changed is kept; otherwise it gets its low value (2 shl 3k) or twice
            // that, depending on the composer check.
            var dirty = if ((changed and 0xe) == 0) {
                (if (composer.f(onClick)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composer.f(modifier)) 32 else 16)
            }
            if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composer.g(enabled)) 256 else 128)
            }
            if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (composer.f(shape)) 2048 else 1024)
            }
            if ((0xe000 and changed) == 0) {
                dirty = dirty or (if (composer.e(color)) 16384 else 8192)
            }
            if ((0x70000 and changed) == 0) {
                dirty = dirty or (if (composer.e(contentColor)) 131072 else 65536)
            }
            if ((0x380000 and changed) == 0) {
                dirty = dirty or (if (composer.f(border)) 1048576 else 524288)
            }
            if ((0x1c00000 and changed) == 0) {
                dirty = dirty or (if (composer.c(elevation)) 8388608 else 4194304)
            }
            if ((0xe000000 and changed) == 0) {
                dirty = dirty or (if (composer.f(interactionSource)) 67108864 else 33554432)
            }
            if ((0x70000000 and changed) == 0) {
                dirty = dirty or (if (composer.f(content)) 536870912 else 268435456)
            }
            // 0x5b6db6db checks bit 0 and the lowest and highest bit of every slot. 306783378 is
            // the sum of every slot's low value (2 + 16 + … + 268435456), so skipping needs bit 0
            // clear and every slot at its low value. For example, a content slot of 536870912
            // leaves bit 28 clear, and the body runs.
            if ((0x5b6db6db and dirty) == 306783378 && composer.A()) {
                composer.R()
            } else {
                composer.T()
                // Unlike the first overload, this path keeps every passed value whatever
                // composer.y() returns.
                if ((changed and 1) != 0 && !composer.y()) {
                    composer.R()
                }
                composer.s()
                val absoluteElevation = l0.p_2.b
                // As above, content sees the outer elevation plus this one, and l0.a0_2 gets both
                // values together with the full dirty mask.
                val newElevation = (composer.j(absoluteElevation) as v2.f_2).b + elevation
                val providedValues = arrayOf(
                    l0.h_2.a.a(i1.q_2(contentColor)),
                    absoluteElevation.a(v2.f_2(newElevation))
                )
                p0.b_2.b(
                    providedValues,
                    x0.p_2.b(
                        composer,
                        2031491085,
                        l0.a0_2(
                            modifier, shape, color, newElevation, dirty, border, elevation,
                            interactionSource, enabled, onClick, content
                        )
                    ),
                    composer,
                    56
                )
            }
            val scope = composer.t() ?: return
            // b0_2 gets the original changed, not dirty.
            scope.d = b0_2(
                onClick, modifier, enabled, shape, color, contentColor, border, elevation,
                interactionSource, content, changed
            )
        }

        // Resolves the color in three steps and stops at the first defined value. First comes the
        // current theme's mlcColorPrimary, then the same attribute under the style handed to
        // q.d_2, then a fixed color resource.
        @JvmStatic
        fun Context.getMlcPrimaryColor(): Int {
            //Obtain the theme's primary color
            val ta: TypedArray = obtainStyledAttributes(intArrayOf(R.attr.mlcColorPrimary))
            // An undefined attribute also yields 0 from getColor, so hasValue decides whether to
            // return. Both values are read before recycle, since the array must not be used after
            // it.
            val isPrimaryColorDefined = ta.hasValue(0)
            val primaryColor = ta.getColor(0, 0)
            ta.recycle()
            if (isPrimaryColorDefined) {
                return primaryColor
            }

            //Obtain the primary color from MolocoTheme
            val themedContext = q.d_2(this, R.style.Theme_Moloco)
            val themedTA: TypedArray = themedContext.obtainStyledAttributes(intArrayOf(R.attr.mlcColorPrimary))
            val isMolocoPrimaryColorDefined = themedTA.hasValue(0)
            val molocoPrimaryColor = themedTA.getColor(0, 0)
            themedTA.recycle()
            if (isMolocoPrimaryColorDefined) {
                return molocoPrimaryColor
            }

            //Fallback on Moloco's default primary color value
            return getColor(R.color.moloco_primary)
        }

        // Returns null instead of throwing when any of ver, scn, fst, lst, csd or lsd is missing
        // or of the wrong type, or when uq.i_2.r gives null for ver. runCatching turns each such
        // exception into null; an object without lsd, for example, yields null.
        @JvmStatic
        fun parseSessionSummary(jsonObject: JSONObject): s_2? {
            return runCatching {
                s_2(
                    uq.i_2.r(jsonObject.getString("ver")) ?: throw IllegalArgumentException("Required value was null."),
                    jsonObject.getInt("scn"),
                    jsonObject.getLong("fst"),
                    jsonObject.getLong("lst"),
                    jsonObject.getLong("csd"),
                    jsonObject.getLong("lsd")
                )
            }.getOrNull()
        }

        // The second argument is always an a_2 built from null; only message varies.
        @JvmStatic
        fun reportError(errorService: com.moloco.sdk.internal.error.b_2, message: String) {
            errorService.a(message, com.moloco.sdk.internal.error.a_2(null))
        }

        // Chains steps in a fixed order. First a ShadowGraphicsLayerElement is added only when
        // elevation is above 0, with u_2.a for both colors. Next comes the border element, or
        // m_2.b when border is null. Then androidx.compose.foundation.a_2.b applies
        // backgroundColor and shape, and last androidx.compose.ui.graphics.a_2.c takes shape and
        // 518143.
        @JvmStatic
        fun p_2.applyShadowAndBorder(
            shape: h0_2,
            backgroundColor: Long,
            border: c0.l_2?,
            elevation: Float
        ): p_2 {
            val shadowColor = u_2.a
            var modifier = this
            if (elevation.compareTo(0f) > 0) {
                modifier = modifier.g(ShadowGraphicsLayerElement(elevation, shape, shadowColor, shadowColor))
            }
            val borderModifier: p_2 = if (border != null) {
                BorderModifierNodeElement(border.a, border.b, shape)
            } else {
                m_2.b
            }
            return androidx.compose.ui.graphics.a_2.c(
                androidx.compose.foundation.a_2.b(modifier.g(borderModifier), backgroundColor, shape),
                shape,
                518143
            )
        }

        @JvmStatic
        fun tintForElevation(
            color: Long,
            elevationOverlay: n?,
            elevation: Float,
            composer: q_2,
            changed: Int
        ): Long {
            // color is returned as is unless both checks below pass. composer.X and
            // composer.r(false) bracket the body on every path, since nothing returns early.
            var result = color
            composer.X(1561611256)
            val colorsLocal = l0.f_2.a
            // Only a surface-colored background in a dark theme gets the elevation overlay.
            if (color == (composer.j(colorsLocal) as l0.d_2).c() && elevationOverlay != null) {
                val colors = composer.j(colorsLocal) as l0.d_2
                if (elevation.compareTo(0f) > 0 && !colors.d()) {
                    val absoluteElevationLocal = l0.p_2.a
                    // alpha = (ln(elevation + 1) × 4.5 + 2) / 100. Elevation 1 gives (0.693 × 4.5
                    // + 2) / 100 ≈ 0.051, and elevation 8 gives (2.197 × 4.5 + 2) / 100 ≈ 0.119.
                    val alpha = (Math.log((elevation + 1).toDouble()).toFloat() * 4.5f + 2.0f) / 100.0f
                    result = i1.m_2.h(i1.q_2.b(l0.f_2.b(color, composer), alpha), color)
                }
            }
            composer.r(false)
            return result
        }

        /**
         * Casts this encoder to [p30.m_2],
         * throwing [IllegalStateException] if encoder is not a [p30.m_2].
         */
        @JvmStatic
        public fun Encoder.asJsonEncoder(): p30.m_2 =
            this as? p30.m_2
                ?: error("This serializer can be used only with Json format." +
                        "Expected Encoder to be JsonEncoder, got ${this::class}")

        /**
         * Casts this decoder to [p30.i_2],
         * throwing [IllegalStateException] if decoder is not a [p30.i_2].
         */
        @JvmStatic
        public fun Decoder.asJsonDecoder(): p30.i_2 =
            this as? p30.i_2
                ?: error("This serializer can be used only with Json format." +
                        "Expected Decoder to be JsonDecoder, got ${this::class}")

        /**
         * Rounds up a float number to int.
         */
        @JvmStatic
        public fun Float.roundUpToInt(): Int = Math.round(ceil(this))

        // A null receiver does nothing. Only IOException from close is swallowed; any other
        // exception still propagates.
        @JvmStatic
        public inline fun yi.l_2?.closeQuietly() {
            try {
                this?.close()
            } catch (rethrown: IOException) {
            }
        }

        // Sets c to 1 and f to an hh.e_2 wrapping a uo.a_2 made from name and id, then returns
        // what b() builds.
        @JvmStatic
        public fun createUoRegistration(
            name: String,
            id: String
        ): ym.a_2 {
            val libraryVersion = uo.a_2(name, id)
            return ym.a_2.a(uo.a_2::class.java)
                .apply {
                    c = 1
                    f = hh.e_2(libraryVersion)
                }.b()
        }

        // Walks responses by index and skips an entry on its own when the response is null, a_2.k
        // yields no text, prefetchRoot.d() has no node for the id, or the node's a is null. One
        // bad entry does not stop the rest.
        @JvmStatic
        fun applyTranslationResponses(
            prefetchRoot: d1.c_2,
            responses: LongSparseArray<*>
        ) {
            for (i in 0 until responses.size()) {
                val viewId = responses.keyAt(i)
                val translationResponse = responses.get(viewId) as ViewTranslationResponse? ?: continue
                val translatedTextValue =
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.blur.a_2.k(translationResponse)
                val translatedText = translatedTextValue?.text ?: continue

                // viewId is a Long key narrowed with toInt(), so only its low 32 bits select the
                // node.
                val node = prefetchRoot.d().b(viewId.toInt()) as o? ?: continue

                val translationDelegate = node.a ?: continue

                // setText runs only when this lookup returns an h2.a_2 whose b is non-null; it
                // gets the translated text wrapped in k2.e_2 with 0.
                val bla = h2.q_2.d(translationDelegate.d, h2.g_2.j) as h2.a_2<*>?

                @Suppress("UNCHECKED_CAST")
                val setText = bla?.b as Function1<Any?, Any?>?
                setText?.invoke(k2.e_2(translatedText.toString(), 0))
            }
        }

        // Each call extends mapKey with the view's index, so child 2 of key "0" gets "0.2" and its
        // children get "0.2.0", "0.2.1". childIndex counts only visible children, because every
        // recursion indexes into getVisibleChildren.
        @JvmStatic
        fun findMatchingViews(
            view: View?,
            path: List<ue.e_2>,
            index: Int,
            childIndex: Int,
            mapKey: String
        ): ArrayList<f_2> {
            val sb = StringBuilder()
            sb.append(mapKey)
            sb.append(".")
            sb.append(childIndex)
            val str = sb.toString()

            val arrayList = ArrayList<f_2>()
            if (view != null) {
                // Past the end of path this view is collected. Through the ViewGroup loop below,
                // so is every visible descendant, since index stays beyond path.size.
                if (index >= path.size) {
                    arrayList.add(f_2(view, str))
                } else {
                    val matcher = path[index]
                    val wrapText = matcher.a
                    // A "." element collects the current view without visiting its children.
                    if (wrapText == ".") {
                        arrayList.add(f_2(view, str))
                        return arrayList
                    } else if (wrapText == "..") {
                        val parent = view.getParent()
                        if (parent is ViewGroup) {
                            val visibleChildren = getVisibleChildren(parent)
                            val size = visibleChildren.size
                            for (i3 in 0 until size) {
                                arrayList.addAll(findMatchingViews(visibleChildren[i3], path, index + 1, i3, str))
                            }
                        }
                        return arrayList
                    }

                    val b = matcher.b
                    val h1 = matcher.h

                    // b of -1 accepts any position; otherwise the view must be exactly that
                    // visible child.
                    if (b != -1 && childIndex != b) {
                        return arrayList
                    }

                    // A null canonical name, as for anonymous classes, never equals wrapText. When
                    // the names differ, an element containing "android." still matches if the
                    // simple name equals the part j0.f_2.o picks from the dot-split parts.
                    val canonicalName = view.javaClass.canonicalName
                    if (canonicalName != wrapText) {
                        if (Regex(".*android\\..*").matches(wrapText) == false) {
                            return arrayList
                        }

                        val str2 = matcher.a
                        val split = str2.split(".")
                        if (split.isEmpty()) {
                            return arrayList
                        }
                        val str3 = j0.f_2.o(1, split) as String?
                        if (view.javaClass.simpleName != str3) {
                            return arrayList
                        }
                    }

                    // Flag bits select which further attributes must match: 1 id, 2 text, 8 description, 16 hint, 4 tag.
                    if (h1 and 1 > 0 && matcher.c != view.getId()) {
                        return arrayList
                    }

                    // Each flagged check accepts either the raw view value or that value after
                    // j0_2.I then j0_2.d.
                    if (h1 and 2 > 0) {
                        val str4 = matcher.d
                        val i4 = ue.g_2.i(view)

                        val s3 = j0_2.d(j0_2.I(i4)) as String?
                        if (str4 != i4 && str4 != s3) {
                            return arrayList
                        }
                    }

                    if (h1 and 8 > 0) {
                        val str5 = matcher.f
                        val contentDescription = view.getContentDescription()

                        // A missing content description, like a missing tag below, compares as the
                        // empty string.
                        val sb2 = if (contentDescription != null) contentDescription.toString() else ""
                        val s4 = j0_2.d(j0_2.I(sb2)) as String?
                        if (str5 != sb2 && str5 != s4) {
                            return arrayList
                        }
                    }

                    if (h1 and 16 > 0) {
                        val str6 = matcher.g
                        val g = ue.g_2.g(view)

                        val s5 = j0_2.d(j0_2.I(g)) as String?
                        if (str6 != g && str6 != s5) {
                            return arrayList
                        }
                    }

                    if (h1 and 4 > 0) {
                        val str7 = matcher.e
                        val str8 = if (view.getTag() != null) view.getTag().toString() else ""
                        val s6 = j0_2.d(j0_2.I(str8)) as String?
                        if (str7 != str8 && str7 != s6) {
                            return arrayList
                        }
                    }

                    // A match on an earlier element is not collected, so only descent can add
                    // results. After the last element, descent continues past path.size.
                    if (index == path.size - 1) {
                        arrayList.add(f_2(view, str))
                    }
                }
                // A view that passed its element tries the next element on each visible child; a
                // non-ViewGroup returns only what was collected above.
                if (view is ViewGroup) {
                    val visibleChildren2 = getVisibleChildren(view)
                    val size2 = visibleChildren2.size
                    for (i5 in 0 until size2) {
                        arrayList.addAll(findMatchingViews(visibleChildren2[i5], path, index + 1, i5, str))
                    }

                    return arrayList
                }
            }
            return arrayList
        }

        @JvmStatic
        fun getVisibleChildren(viewGroup: ViewGroup): ArrayList<View> {
            val arrayList = ArrayList<View>()
            val childCount = viewGroup.getChildCount()
            for (i in 0 until childCount) {
                val childAt = viewGroup.getChildAt(i)
                // 0 is View.VISIBLE, so INVISIBLE and GONE children are dropped, and the rest keep
                // child order.
                if (childAt.getVisibility() == 0) {
                    arrayList.add(childAt)
                }
            }
            return arrayList
        }

        // Like createUoRegistration, but it also passes ym.h_2.b(Context::class.java) to a, and f
        // comes from d_2 with 1, appId and name.
        @JvmStatic
        public fun createUoRegistrationForContext(
            name: String,
            appId: om.j_2
        ): ym.a_2 = ym.a_2.a(uo.a_2::class.java)
            .apply {
                c = 1
                a(ym.h_2.b(Context::class.java))
                f = d_2(1, appId, name)
            }
            .b()

        @JvmStatic
        fun Double.doubleToMantissaBits(): Long {
            // isNormalDouble passes every finite value, zero and subnormals included, so only NaN
            // and infinities fail.
            x_2.S(this.isNormalDouble(), "not a normal value")

            val exponent = Math.getExponent(this)
            var bits = java.lang.Double.doubleToRawLongBits(this)
            // Keeps the 52 fraction bits and drops sign and exponent, so -1.5 and 1.5 give the
            // same result.
            bits = bits and (-1L ushr 12)

            // Subnormal values have no implicit leading bit.
            return if (exponent == -1023) {
                bits shl 1
            } else {
                bits or (1L shl 52)
            }
        }

        @JvmStatic
        fun Int.isDeviceSpecificCode(): Boolean {
            val code = Build.VERSION.SDK_INT
            // 8 and 7 pass on any SDK level, 26 and 27 only from SDK 31, and 30 only from SDK 33.
            // So 30 on SDK 32 returns false, as does any other code.
            return if (this == 8) {
                true
            } else if (this == 7) {
                true
            } else if (code >= 31 && (this == 26 || this == 27)) {
                true
            } else {
                code >= 33 && this == 30
            }
        }

        @JvmStatic
        fun Double.isNormalDouble(): Boolean {
            // Math.getExponent reports 1024 only for NaN and infinity; every finite value reports
            // at most 1023.
            return Math.getExponent(this) <= 1023
        }

        @JvmStatic
        fun md5Url(url: g40.z_2): String {
            return r_2.e(url.h).g("MD5").j()
        }

        @JvmStatic
        fun readStrictInt(source: w40.b0_2): Int {
            // Accepts only 0 to Int.MAX_VALUE followed directly by the line end. "42\n" returns
            // 42, while "42 \n", "-1\n" and "3000000000\n" throw IOException naming the digits and
            // leftover text. A NumberFormatException is rethrown as IOException with the same
            // message.
            try {
                val readDecimalLong = source.readDecimalLong()
                val readUtf8LineStrict = source.readUtf8LineStrict(Long.MAX_VALUE)
                if (readDecimalLong in 0..Int.MAX_VALUE.toLong() && readUtf8LineStrict.isEmpty()) {
                    return readDecimalLong.toInt()
                }
                throw IOException("expected an int but was \"$readDecimalLong$readUtf8LineStrict\"")
            } catch (e: NumberFormatException) {
                throw IOException(e.message)
            }
        }

        @JvmStatic
        fun runBlockingInterruptible(block: (Any?, Any?) -> Any?): Any? {
            // Clears a pending interrupt before blocking.
            Thread.interrupted()
            return k0_2.u(EmptyCoroutineContext, w_2(block, null))
        }

        @JvmStatic
        fun g40.x_2.varyFieldNames(): Set<String> {
            // Takes names from every entry whose d(i) equals "Vary" ignoring case, splitting g(i)
            // on commas and trimming. "Accept-Encoding, User-Agent" plus "accept-encoding" gives
            // two names, because the TreeSet ignores case and keeps the first spelling. With no
            // match, emptySet() is returned and no TreeSet is made.
            var result: MutableSet<String>? = null
            for (i in 0 until size) {
                if ("Vary".equals(d(i), ignoreCase = true)) {
                    val value = g(i)
                    if (result == null) {
                        result = TreeSet<String>(String.CASE_INSENSITIVE_ORDER)
                    }
                    // A trailing comma adds an empty string.
                    for (varyField in value.split(',')) {
                        result.add(varyField.trim())
                    }
                }
            }
            return result ?: emptySet()
        }
    }
}
