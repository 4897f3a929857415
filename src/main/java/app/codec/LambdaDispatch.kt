/*
 * Packs many small zero-argument actions into one function object: id picks the branch, and first
 * and second carry its two captured inputs, cast to whatever that branch needs. Branches cover a
 * lookahead layout placement pass, forwarding events to handlers and callbacks, opening
 * preferences, filling device and geo builders from device and location data, and building log
 * text or a media file holder. Each call reruns the chosen branch, and nothing is kept between
 * calls. An input whose type does not match its branch makes the cast throw.
 */
package app.codec

import action.ActionEvent
import action.ActionHandler
import android.content.Context
import android.content.SharedPreferences
import android.graphics.PointF
import android.location.Location
import android.view.KeyEvent
import android.webkit.ConsoleMessage
import binding.ListenerBinder
import callback.ResultCallback
import datastore.ProfileStoreConfig
import download.DownloadException
import geo.LocationProvider
import gesture.NormalizedDistribution
import holder.FileHolder
import input.KeyEventHandler
import io.bidmachine.DeviceInfo
import io.bidmachine.TargetingParams
import io.bidmachine.protobuf.sdk.Device
import media.HolderKey
import media.LoadResult
import provider.MediaProvider
import request.BindingRequest
import storage.MediaStorage
import util.MapFormatter
import validation.AnnotatedItem
import java.io.File
import kotlin.jvm.internal.Lambda
import com.explorestack.protobuf.adcom.Context as AdcomContext

/**
 * Arity 0 matches the no-argument invoke, and any id outside 0..16 falls through to the media
 * holder branch.
 */
class LambdaDispatch(
    @JvmField val id: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? {
        return when (id) {
            0 -> {
                // Placement runs in three steps: each child's old order is saved and its order is
                // set to an Int.MAX_VALUE sentinel so unplaced children stand out, the measure
                // result places the children, and any child still at the sentinel that had another
                // order before is marked unplaced.
                val lookaheadPass = first as LookaheadPass
                val owner = lookaheadPass.owner
                owner.nextPlaceOrder = 0
                val vector = owner.layoutNode.childVector()
                val content = vector.content
                val size = vector.size
                for (i in 0 until size) {
                    val child = (content[i] as LayoutNode).layoutDelegate.lookaheadPass!!
                    child.previousPlaceOrder = child.placeOrder
                    child.placeOrder = Int.MAX_VALUE
                    // Usage recorded as InLayoutBlock is cleared to NotUsed before the children
                    // are placed again.
                    if (child.measuredByParent == UsageByParent.InLayoutBlock) {
                        child.measuredByParent = UsageByParent.NotUsed
                    }
                }
                lookaheadPass.forEachChildOwner(ChildOwnerActions.BEFORE_LAYOUT)
                val lookahead = lookaheadPass.innerCoordinator().lookaheadPlaceable
                // While children are placed, each child's lookahead delegate takes the attached
                // state of the inner lookahead placeable, and afterwards it is set back to false.
                if (lookahead != null) {
                    val attached = lookahead.isAttached
                    val children = owner.layoutNode.childList()
                    for (i in 0 until children.size) {
                        val childLookahead = (children[i] as LayoutNode).nodes.innerWrapper.lookaheadDelegate
                        if (childLookahead != null) {
                            childLookahead.isAttached = attached
                        }
                    }
                }
                (second as LookaheadDelegate).getMeasureResult().placeChildren()
                if (lookaheadPass.innerCoordinator().lookaheadPlaceable != null) {
                    val children = owner.layoutNode.childList()
                    for (i in 0 until children.size) {
                        val childLookahead = (children[i] as LayoutNode).nodes.innerWrapper.lookaheadDelegate
                        if (childLookahead != null) {
                            childLookahead.isAttached = false
                        }
                    }
                }
                val placedVector = owner.layoutNode.childVector()
                val placedContent = placedVector.content
                val placedSize = placedVector.size
                for (i in 0 until placedSize) {
                    val child = (placedContent[i] as LayoutNode).layoutDelegate.lookaheadPass!!
                    // E.g. previous 2 and current Int.MAX_VALUE means the child was placed last
                    // pass but not in this one; a child never placed has both values at
                    // Int.MAX_VALUE and is left alone.
                    val previous = child.previousPlaceOrder
                    val current = child.placeOrder
                    // Children that were placed before but not during this pass
                    if (previous != current && current == Int.MAX_VALUE) {
                        child.markUnplaced(true)
                    }
                }
                lookaheadPass.forEachChildOwner(ChildOwnerActions.AFTER_LAYOUT)
                Unit
            }
            1 -> KeyEventHandler.handleKeyEvent(first as KeyEventHandler, second as KeyEvent)
            2 -> {
                // Builds the text up to the x value; the helper receives it together with y and
                // the closing parenthesis, and its result is returned.
                val builder = StringBuilder("SimulateClick: distribution=").append(first as NormalizedDistribution)
                    .append(", normalized=(")
                val point = second as PointF
                net.pubnative.lite.sdk.a_2.e(builder.append(point.x).append(", "), point.y, ')')
            }
            3 -> {
                val message = second as ConsoleMessage
                val source = first as String?
                val location = if (!source.isNullOrEmpty()) " at " + source else ""
                message.message() + location + ":" + message.lineNumber()
            }
            4 -> {
                (first as ActionHandler).callback.invoke(second as ActionEvent)
                Unit
            }
            5 -> {
                // Opens the preferences file named by second in private mode for the given
                // context.
                val sharedPreferences: SharedPreferences =
                    (first as Context).getSharedPreferences(second as String, Context.MODE_PRIVATE)
                sharedPreferences
            }
            6 -> {
                (first as ResultCallback).invoke(second as LoadResult)
                Unit
            }
            7 -> {
                val applicationContext = first as Context
                val name = (second as ProfileStoreConfig).name
                // E.g. a config named user becomes the file name user.preferences_pb.
                android.support.v4.media.session.b_2.N(applicationContext, name + ".preferences_pb")
            }
            // Joins the action value with the formatted cache parameter map into one text.
            8 -> (first as io.bidmachine.t_2).c.getActionValue() + ". Collected cache params: " +
                MapFormatter.format(second as Map<*, *>)
            9 -> {
                val ifv = (first as io.bidmachine.g2_2).n.c as String?
                if (ifv != null) {
                    val builder = second as Device.Builder
                    if (!ifv.isBlank()) {
                        builder.setIfv(ifv)
                    }
                    emptyList<Any?>().filterIsInstance<AnnotatedItem>()
                }
                Unit
            }
            10 -> {
                val builder = first as AdcomContext.Device.Builder
                builder.setIfa(io.bidmachine.a0_2.a(second as Context))
                val advertisingData = io.bidmachine.a0_2.d
                // Limited tracking is reported as true only when advertising data exists and has
                // it enabled, and missing data counts as false.
                builder.setLmt(advertisingData != null && advertisingData.isLimitAdTrackingEnabled)
                Unit
            }
            11 -> {
                val builder = second as AdcomContext.Device.Builder
                val deviceInfo = first as DeviceInfo
                val phoneMCCMNC = deviceInfo.phoneMCCMNC
                // Each of the two fields is copied only when it is non-null and non-blank.
                if (phoneMCCMNC != null) {
                    if (!phoneMCCMNC.isBlank()) {
                        builder.setMccmnc(phoneMCCMNC)
                    }
                    emptyList<Any?>().filterIsInstance<AnnotatedItem>()
                }
                val phoneCarrier = deviceInfo.phoneCarrier
                if (phoneCarrier != null) {
                    if (!phoneCarrier.isBlank()) {
                        builder.setCarrier(phoneCarrier)
                    }
                    emptyList<Any?>().filterIsInstance<AnnotatedItem>()
                }
                Unit
            }
            12 -> {
                val location = (first as LocationProvider).invoke() as Location?
                if (location != null) {
                    val builder = second as AdcomContext.Geo.Builder
                    builder.setLat(location.latitude.toFloat())
                    builder.setLon(location.longitude.toFloat())
                    builder.setAccur(location.accuracy.toInt())
                    builder.setLastfix(location.time)
                }
                Unit
            }
            13 -> {
                val builder = second as AdcomContext.Geo.Builder
                val data = first as TargetingParams.Data
                // City, zip and coordinates are each set only when present, and unlike the
                // location branch, no accuracy or fix time is written.
                val city = data.city
                if (city != null) {
                    builder.setCity(city)
                }
                val zip = data.zip
                if (zip != null) {
                    builder.setZip(zip)
                }
                val deviceLocation = data.deviceLocation
                if (deviceLocation != null) {
                    builder.setLat(deviceLocation.latitude.toFloat())
                    builder.setLon(deviceLocation.longitude.toFloat())
                }
                Unit
            }
            // Returns log text, with the holder appended through its string form.
            14 -> "Hold media file " + (first as File).name + ", holder: " + second
            15 -> "Download failed (" + (first as DownloadException).error.message + "): " + (second as String)
            16 -> {
                (first as ListenerBinder).bind(second as BindingRequest)
                Unit
            }
            else -> {
                // Any id not matched above lands here and builds a new file holder for the given
                // key from the provider's owner, context and storage.
                val mediaProvider = first as MediaProvider
                val owner = mediaProvider.owner
                val applicationContext = mediaProvider.applicationContext
                val mediaStorage = mediaProvider.storage.value as MediaStorage
                val key = second as HolderKey
                FileHolder(owner, applicationContext, mediaStorage, key)
            }
        }
    }
}
