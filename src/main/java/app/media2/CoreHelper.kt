/*
 * Collects many unrelated interface implementations in one open class whose behaviour is partly
 * chosen by the integer type set by each constructor. The largest piece is a character encoder.
 * encode turns each character into small values with encodeChar, gives trailing characters back to
 * the input so the leftover fits the chosen symbol, and flushBuffer packs every three values into
 * two output chars through writeTriplet. supportsFormat, createDecoder and cueBehavior all key on
 * the same nine MIME strings in format.n. The rest are small adapters and constant answers.
 */
package app.media2

import android.content.Context
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import animation.frame.Keyframe
import animation.source.KeyframeSource
import app.ads.preload.DelegatingHandler
import app.drama2.DramaImageRequestManager
import app.holder2.TaggedHolder
import app.support.MultiRoleHandler
import app.text.Stringifier
import app.work.state.TimeProviderService
import com.bumptech.glide.c_2
import com.bumptech.glide.q_2
import com.explorestack.protobuf.c5_2
import com.facebook.Profile
import com.facebook.d0_2
import com.facebook.k_2
import com.facebook.internal.i0_2
import com.google.android.gms.internal.measurement.zzoz
import com.google.android.gms.internal.measurement.zzpi
import com.google.android.gms.measurement.internal.zzfy
import common.InstanceProvider
import ads.helpers.StringUtils
import crypto.aescmac.PurchaseCallbacks
import crypto.option.CipherOption
import encoding.lookahead.EncoderHelper
import encoding.state.EncoderState
import encoding.symbol.Encoder
import encoding.symbol.SymbolSize
import evaluation.ValueEvaluator
import flags.FlagSupplier
import graphics.DrawableTransforms
import com.bumptech.glide.manager.Lifecycle as LifecycleTracker
import imagerequest.RequestManagerFactory
import com.bumptech.glide.manager.RequestManagerTreeNode as RequestTreeNode
import io.bidmachine.media3.common.b_2
import java.security.GeneralSecurityException
import java.security.Provider
import javax.crypto.spec.SecretKeySpec
import menu.Menu
import menu.MenuCallback
import org.json.JSONObject
import service.ServiceHost
import source.ValueSource
import subtitle.CueDecoder
import subtitle.CueDecoderFactory
import subtitle.behavior.CueBehaviorSource
import subtitle.dvb.DvbDecoder
import mediautil.Mp4Sample
import subtitle.ssa.SsaDecoder
import subtitle.subrip.SubripDecoder
import subtitle.ttml.TtmlDecoder
import subtitle.tx3g.Tx3gDecoder

open class CoreHelper : ValueEvaluator, InstanceProvider<Any>, RequestManagerFactory, c5_2, i0_2, Stringifier<Thread>, ValueSource, PurchaseCallbacks, KeyframeSource, ServiceHost, CueDecoderFactory, CueBehaviorSource, Encoder, MenuCallback, FlagSupplier {
    /**
     * Compared with EncoderHelper.lookAhead in encode; being open lets a subclass change when
     * encoding leaves this mode.
     */
    open fun blockSize(): Int = 1

    // not implemented
    override fun currentKeyframe(): Keyframe = throw IllegalStateException("not implemented")
    override fun get(): Any {
        val option = CipherOption.create()
        DrawableTransforms.check(option)
        return option
    }
    /**
     * Copies size bytes from offset; copyOfRange throws when offset + size exceeds the array
     * length.
     */
    override fun a(bytes: ByteArray, offset: Int, size: Int): ByteArray = bytes.copyOfRange(offset, offset + size)
    override fun onOpen(menu: Menu?): Boolean = false
    override fun isCached(progress: Float): Boolean = throw IllegalStateException("not implemented")
    override fun startProgress(): Float = 0F
    override fun endProgress(): Float = 1F
    override fun hasChanged(progress: Float): Boolean = false
    override fun onClose(menu: Menu?, allMenus: Boolean) {}
    /**
     * Consumes characters from state.position until the input ends or the lookahead signals a
     * switch, recomputing after each one how many codewords the output would hold; the buffer is
     * always handed to flushBuffer.
     */
    override fun encode(state: EncoderState) {
        val builder = StringBuilder()
        while (state.hasMoreChars()) {
            val subt = state.currentChar()
            state.position++
            var width = encodeChar(builder, subt)
            // Each full triplet becomes two codewords; for example, 7 buffered values give 2
            // triplets and n1 = 4.
            val n1 = (builder.length / 3) shl 1
            val n2 = n1 + (state.output as StringBuilder).length
            state.updateSymbol(n2)
            val availableWidth = (state.symbol as SymbolSize).capacity - n2
            if (!state.hasMoreChars()) {
                val tmp = StringBuilder()
                // With two values left over, the last character is given back unless exactly two
                // codewords remain; tmp only measures the re-read character's width.
                if (builder.length % 3 == 2) {
                    if (availableWidth < 2 || availableWidth > 2) {
                        val w = builder.length
                        // Removing width values and decrementing position returns the character to
                        // the unread input; symbol is cleared before flushBuffer calls
                        // updateSymbol again.
                        builder.delete(w - width, w)
                        state.position--
                        width = encodeChar(tmp, state.currentChar())
                        state.symbol = null
                    }
                }
                // Keeps giving characters back while one value is left over, except when a
                // character of up to 3 values meets exactly one free codeword; wider characters,
                // such as code 161 with 4 values, are always given back.
                while (builder.length % 3 == 1 && (width <= 3 && availableWidth != 1 || width > 3)) {
                    val w = builder.length
                    builder.delete(w - width, w)
                    state.position--
                    width = encodeChar(tmp, state.currentChar())
                    state.symbol = null
                }
                break
            }
            else if (builder.length % 3 == 0 && EncoderHelper.lookAhead(state.message, state.position, blockSize()) != blockSize()) {
                state.nextMode = 0
                break
            }
        }
        flushBuffer(state, builder)
    }
    override fun createRequestManager(n: c_2, l: LifecycleTracker, v: RequestTreeNode, c: Context): q_2 = DramaImageRequestManager(n, l, v, c)
    /**
     * Any MIME type outside these nine throws IllegalArgumentException, so a new type must be
     * added here, in supportsFormat and in cueBehavior.
     */
    override fun createDecoder(format: b_2): CueDecoder {
        return when (format.n) {
            "text/vtt" -> MultiRoleHandler(19)
            "text/x-ssa" -> SsaDecoder(format.q)
            "application/x-mp4-vtt" -> DelegatingHandler().apply { delegate = Mp4Sample() }
            "application/ttml+xml" -> TtmlDecoder()
            "application/x-quicktime-tx3g" -> Tx3gDecoder(format.q)
            "application/x-subrip" -> SubripDecoder()
            "application/pgs" -> TaggedHolder(14)
            "application/dvbsubs" -> DvbDecoder(format.q)
            "application/vobsub" -> TaggedHolder(format.q)
            else -> throw IllegalArgumentException(StringUtils.concat("Unsupported MIME type: ", format.n))
        }
    }
    /**
     * Returns 1 for subrip, SSA, VTT and TTML, and 2 for the other five types createDecoder
     * handles.
     */
    override fun cueBehavior(format: b_2): Int {
        return when (format.n) {
            "application/x-subrip", "text/x-ssa", "text/vtt", "application/ttml+xml" -> 1
            "application/x-mp4-vtt", "application/x-quicktime-tx3g", "application/pgs", "application/dvbsubs", "application/vobsub" -> 2
            else -> throw IllegalArgumentException(StringUtils.concat("Unsupported MIME type: ", format.n))
        }
    }
    override fun h(e: k_2?) { Log.e("Profile", "Got unexpected exception: $e") }
    override fun isEmpty(): Boolean = true
    override fun toKey(t: Thread): String = "Thread: ${t.name}"
    override fun supportsFormat(format: b_2): Boolean {
        return format.n == "text/x-ssa" || format.n == "text/vtt" || format.n == "application/x-mp4-vtt" || format.n == "application/x-subrip" || format.n == "application/x-quicktime-tx3g" || format.n == "application/pgs" || format.n == "application/vobsub" || format.n == "application/dvbsubs" || format.n == "application/ttml+xml"
    }
    /**
     * A null obj only logs a warning; otherwise the Profile built from the JSON fields is passed
     * to d0_2.d.r().a with true.
     */
    override fun c(obj: JSONObject?) {
        val id = obj?.optString("id") ?: let { Log.w("Profile", "No user ID returned on Me request"); return }
        // A missing link or profile_picture yields null.
        val profile = Profile(id, obj.optString("first_name"), obj.optString("middle_name"), obj.optString("last_name"), obj.optString("name"), obj.optString("link", null)?.let { Uri.parse(it) }, obj.optString("profile_picture", null)?.let { Uri.parse(it) })
        d0_2.d.r().a(profile, true)
    }
    /**
     * Linear interpolation: start 10, end 20 and fraction 0.25 give 12.5. The result is always a
     * Float, and arguments that are not Numbers throw ClassCastException.
     */
    override fun evaluate(fraction: Float, startValue: Any, endValue: Any): Any {
        val startFloat = (startValue as Number).toFloat()
        return ((endValue as Number).toFloat() - startFloat) * fraction + startFloat
    }
    /**
     * Only type 28 (FLAG_CHECK) takes zzpi.zzb(); every other type, FLAG_VALUE included, touches
     * zzfy.a and returns zzoz.zza().
     */
    override fun zza(): Any = when (type) {
        28 -> zzpi.zzb()
        else -> {
            zzfy.a
            zzoz.zza()
        }
    }
    /**
     * The other constructors delegate with 8, 17 or 19; zza is the only reader in this class.
     */
    val type: Int
    constructor(timeProviderService: TimeProviderService) : this(8)
    constructor(holder: TaggedHolder) : this(17)
    /**
     * Sets type 19, then throws GeneralSecurityException when k_2.a(1) returns false.
     */
    @Throws(GeneralSecurityException::class)
    constructor(keyBytes: ByteArray, provider: Provider) : this(19) {
        if (!com.mbridge.msdk.config.component.common.express.node.k_2.a(1)) throw GeneralSecurityException("Cannot use AES-CMAC in FIPS-mode, as BoringCrypto module is not available")
        SecretKeySpec(keyBytes, "AES")
    }
    constructor(type: Int) {
        this.type = type
    }
    companion object {
        @JvmField
        val FLAG_CHECK = CoreHelper(28)
        @JvmField
        val FLAG_VALUE = CoreHelper(29)

        // Packs three buffered values into two output codewords.
        @JvmStatic
        fun writeTriplet(state: EncoderState, buffer: StringBuilder) {
            // Values 14, 9 and 3 give 14*1600 + 9*40 + 3 + 1 = 22764, written as 88 and 236.
            // encodeChar never yields more than 39, so the sum stays at most 64000 and the high
            // char stays below 256.
            val v1 = buffer[0].code * 1600 + 40 * buffer[1].code + buffer[2].code + 1
            val arr = charArrayOf((v1 / 256).toChar(), (v1 % 256).toChar())
            (state.output as StringBuilder).append(String(arr))
            buffer.delete(0, 3)
        }

        @JvmStatic
        fun wrapInFrameLayout(context: Context, webView: WebView): FrameLayout {
            // A View can have only one parent, so the WebView is detached from its current
            // ViewGroup before being added.
            val parent = webView.parent
            val parentViewGroup: ViewGroup? = if (parent is ViewGroup) parent else null
            parentViewGroup?.removeView(webView)
            webView.setBackgroundColor(0)
            webView.visibility = View.VISIBLE
            val frameLayout = FrameLayout(context)
            // -1 is MATCH_PARENT, so the WebView fills the frame in both directions.
            frameLayout.addView(webView, ViewGroup.LayoutParams(-1, -1))
            return frameLayout
        }
    }
    /**
     * Returns how many values were appended. Space, digits and capitals take one value ('A' gives
     * 65 - 51 = 14). Other ASCII characters take a shift of 0, 1 or 2 plus one value. Codes of 128
     * and above prepend 1 and 30, then recurse on code - 128: code 200 gives 1, 30, 21 and returns
     * 3.
     */
    open fun encodeChar(buffer: StringBuilder, subt: Char): Int = when {
        subt == ' ' -> { buffer.append('\u0003'); 1 }
        subt in '0'..'9' -> { buffer.append(subt - 44); 1 }
        subt in 'A'..'Z' -> { buffer.append(subt - 51); 1 }
        subt < ' ' -> { buffer.append('\u0000'); buffer.append(subt); 2 }
        subt in '!'..'/' -> { buffer.append('\u0001'); buffer.append(subt - 33); 2 }
        subt in ':'..'@' -> { buffer.append('\u0001'); buffer.append(subt - 43); 2 }
        subt in '['..'_' -> { buffer.append('\u0001'); buffer.append(subt - 69); 2 }
        subt in '`'..'\u007F' -> { buffer.append('\u0002'); buffer.append(subt - 96); 2 }
        else -> {
            buffer.append("\u0001${'\u001E'}")
            encodeChar(buffer, subt - 128) + 2
        }
    }
    /**
     * Writes the buffered triplets, choosing the case by the leftover count n3 and the free
     * codewords n4.
     */
    open fun flushBuffer(state: EncoderState, builder: StringBuilder) {
        val n2 = (builder.length / 3) shl 1
        val n3 = builder.length % 3
        val n5 = (state.output as StringBuilder).length + n2
        state.updateSymbol(n5)
        val n4 = (state.symbol as SymbolSize).capacity - n5
        when {
            n3 == 2 -> {
                builder.append('\u0000')
                while (builder.length >= 3) {
                    writeTriplet(state, builder)
                }
                if (state.hasMoreChars()) {
                    state.write('\u00fe')
                }
            }
            // One leftover value with exactly one free codeword is not written, and position steps
            // back so its character is read again.
            n4 == 1 && n3 == 1 -> {
                while (builder.length >= 3) {
                    writeTriplet(state, builder)
                }
                if (state.hasMoreChars()) {
                    state.write('\u00fe')
                }
                state.position--
            }
            n3 == 0 -> {
                while (builder.length >= 3) {
                    writeTriplet(state, builder)
                }
                // The marker is written whenever the symbol still has room or input remains.
                if (n4 > 0 || state.hasMoreChars()) {
                    state.write('\u00fe')
                }
            }
            else -> {
                // One leftover value with anything other than one free codeword should have been
                // given back by encode.
                throw IllegalStateException("Unexpected case. Please report!")
            }
        }
        state.nextMode = 0
    }
}
