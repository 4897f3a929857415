/*
 * Dispatches a view click to one action chosen by the integer kind fixed at construction. Owner
 * and payload are stored untyped, and each branch casts them to the types it needs, so a
 * mismatched pair throws ClassCastException only when the click happens. The actions include
 * opening image or video viewers, removing feedback attachments, starting drama playback with a
 * source label, choosing an episode, and starting an app update. Branches share no state, and each
 * returns right after its own work. Any kind not matched falls to the dialog positive-button
 * branch at the end.
 */
package app.dispatch2

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.TextureView
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Toast
import com.telterel.core.ui.activity.DramaSearchActivity
import com.telterel.core.ui.view.HorizontalThumbnailTopSlider
import com.telterel.core.ui.view.VerticalThumbnailTopSlider
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.inmobi.media.Nj
import com.inmobi.media.ads.network.inmobiJson.model.Image
import com.mbridge.msdk.config.dynamic.baseview.cusview.FeedBackLinerLayout
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.h_2
import com.welvelix.common.activity.ThinkActivity
import com.welvelix.common.appupdate.model.LatestVersionInfo
import com.welvelix.common.ui.view.TitleBar
import com.welvelix.feedback.ui.activity.AdvancedFeedbackActivity
import com.welvelix.feedback.ui.activity.FeedbackActivity
import app.video.VideoProgressSaver
import app.media.VideoSource
import io.bidmachine.nativead.view.VideoPlayerActivity
import java.lang.ref.WeakReference
import app.drama.adapter.DramaAdapter
import app.drama.adapter.SectionAdapter
import app.drama.background.TelteRelListFragment
import app.drama.list.DramaDetailsFragment
import app.drama.feed.DramaSelectionCallback
import app.drama.feed.ViewPagerForYouFragment
import app.drama.feed.VideoThumbnailFragment
import feedback.ImageViewHolder
import app.drama.ui.TitleButtonInfo
import app.drama2.CarouselHighlightConfig
import app.content.model.ContentItem
import app.content.model.ContentSummary
import app.remoteconfig.RemoteConfig
import app.update.UpdateByGpController
import app.update.UpdateController
import app.update.UpdateDialog
import app.dialog2.DialogBuilder
import app.util3.AppUtils
import app.theme.MarketLauncher
import app.core.TaggedHolder as CoreTaggedHolder
import app.drama.model.EpisodeItem
import app.episodelist.EpisodeListListener
import app.callbacks.UpdateCheckCallback
import app.tasks.TaskListenerAdapter
import app.updateservice.UpdateService
import app.updateservice.UpdateServiceTask
import app.updatelog.UpdateLogger
import app.updateerror.UpdateException
import model.cache.AppUpdateManagerProvider
import app.diagnostics.Logger2
import app.diagnostics.DialogContextFinder
import you.drama.shorts.R

/**
 * Holds no state beyond the three constructor values, so one instance serves a single fixed action
 * for its whole life.
 */
class ClickHandler(
    private val kind: Int,
    private val owner: Any?,
    private val payload: Any?
) : View.OnClickListener {

    /**
     * Always fixes kind at 4, the title-bar button branch, and does not store the integer
     * argument.
     */
    constructor(owner: TitleBar, payload: TitleButtonInfo, i1: Int) : this(4, owner, payload)

    // kind selects the click action; owner and payload are the objects that action works on
    override fun onClick(view: View) {
        // Kinds 0 to 2 only forward the owner, payload or view to methods of the owner's type.
        when (kind) {
            0 -> {
                Nj.a(owner as Nj, payload as Image, view)
                return
            }
            1 -> {
                FeedBackLinerLayout.b(owner as FeedBackLinerLayout, payload as RadioButton, view)
                return
            }
            2 -> {
                val h = owner as h_2
                val s = payload as String
                h.b.a(s)
                return
            }
            3 -> {
                val bar = owner as TitleBar
                val p = payload as CoreTaggedHolder
                val logger = TitleBar.LOGGER
                // Clears the text field held in the holder's third slot; the title bar is cast but
                // not touched.
                val editText = p.third as EditText
                editText.setText(null)
                return
            }
            4 -> {
                val bar = owner as TitleBar
                val a0 = payload as TitleButtonInfo
                val logger = TitleBar.LOGGER
                // Any open popup is dismissed and its reference cleared first, so the popup is
                // closed before the button's own callback runs.
                var pop = bar.popupWindow
                if (pop != null) {
                    pop.dismiss()
                    bar.popupWindow = null
                }
                val h = a0.onClickListener
                // A button without a listener only closes the popup.
                if (h != null) {
                    h.onViewCallback(view)
                }
                return
            }
            5 -> {
                val f = owner as VideoProgressSaver
                val t = payload as TextureView
                var position = 0
                val bVar = f.source
                // The click has no effect when there is no source, no file path or no player.
                if (bVar == null) return
                val o2 = (bVar as VideoSource).fileUri
                var path = if (o2 != null) o2.path else null
                if (path == null) return
                val mediaPlayer = f.mediaPlayer
                if (mediaPlayer == null) return
                Logger2.debug("Video has been clicked")
                f.wasClicked = true
                // The resume position stays 0 unless the player is ready and playing, so a paused
                // player opens the viewer at the start.
                if (f.isPlayerReady() && mediaPlayer.isPlaying) position = mediaPlayer.currentPosition
                // Playback is paused and the click flag set before the launch, whether or not the
                // launch succeeds.
                f.pausePlayback()
                val ctx = t.context
                val l = VideoPlayerActivity.f
                val ctx2 = t.context
                val nj = f.controller
                val j = nj?.tracker()
                // The saver and its tracker are handed over through static fields of the player
                // activity, so they must be set before that activity starts.
                VideoPlayerActivity.f = f
                VideoPlayerActivity.g = j
                val intent = Intent(ctx2, VideoPlayerActivity::class.java)
                intent.putExtra("io.bidmachine.fileUri", path)
                intent.putExtra("io.bidmachine.seekTo", position)
                val handler = DialogContextFinder.mainHandler
                try {
                    // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an
                    // activity; any launch failure is only logged.
                    if (ctx !is Activity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    ctx.startActivity(intent)
                } catch (e: Throwable) {
                    Logger2.error(e)
                }
                return
            }
            6 -> {
                val b = owner as DramaAdapter
                val f = payload as ContentItem
                val ctx = b.context
                // The adapter's context must be the search activity, or the cast throws; playback
                // is labelled user_search.
                val act = ctx as DramaSearchActivity
                AppUtils.playSelectedDrama(act, f, "user_search")
                return
            }
            7 -> {
                val b = owner as DramaAdapter
                val uri = payload as Uri
                val ctx = b.context
                val act = ctx as AdvancedFeedbackActivity
                val intent = Intent("android.intent.action.VIEW")
                intent.addCategory("android.intent.category.DEFAULT")
                intent.setDataAndType(uri, "image/*")
                // Grants the viewing app read access to the image uri.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                act.startActivity(intent)
                return
            }
            8 -> {
                val b = owner as DramaAdapter
                val holder = payload as ImageViewHolder
                val pos = holder.bindingAdapterPosition
                // -1 means the holder is no longer bound to an adapter position, so nothing is
                // removed.
                if (pos == -1) {
                    return
                }
                (b.data as ArrayList<*>).removeAt(pos)
                // Removing position 3 reports a change at 3 instead of a removal, so that row is
                // rebound in place, while any other position is reported as removed.
                if (pos == 3) {
                    b.notifyItemChanged(pos)
                } else {
                    b.notifyItemRemoved(pos)
                }
                return
            }
            9 -> {
                val activity = owner as FeedbackActivity
                val detailUri = payload as Uri?
                val h = FeedbackActivity.LOGGER
                // A null uri does nothing, not even hiding the keyboard.
                if (detailUri == null) {
                    return
                }
                val intent = Intent("android.intent.action.VIEW")
                intent.addCategory("android.intent.category.DEFAULT")
                intent.setDataAndType(detailUri, "image/*")
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                activity.startActivity(intent)
                activity.hideKeyboard()
                return
            }
            10 -> {
                val activity = owner as FeedbackActivity
                val layout = payload as View
                val h = FeedbackActivity.LOGGER
                // The uri to drop comes from the clicked view's tag, while the payload is the
                // whole attachment layout taken out of the row.
                val data = view.tag as Uri?
                if (data == null) {
                    return
                }
                activity.selectedImages.remove(data)
                activity.attachmentsLayout.removeView(layout)
                activity.addAddImageButton()
                activity.hideKeyboard()
                return
            }
            11 -> {
                val fragment = owner as TelteRelListFragment
                val f = payload as ContentItem
                val log = TelteRelListFragment.LOG
                val ctx = fragment.requireContext()
                // requireContext throws if the fragment is detached; playback is by id and
                // labelled last_play_banner.
                AppUtils.playDramaById(ctx, f.id, "last_play_banner")
                return
            }
            12 -> {
                val b = owner as DramaAdapter
                val f = payload as ContentItem
                // The adapter's context must be a horizontal slider here, and kind 13 expects a
                // vertical one; both label playback slides, but this branch passes only the id
                // while 13 passes the whole item.
                val slider = b.context as HorizontalThumbnailTopSlider
                val id = f.id
                AppUtils.playDramaById(slider.context, id, "slides")
                return
            }
            13 -> {
                val b = owner as DramaAdapter
                val f = payload as ContentItem
                val slider = b.context as VerticalThumbnailTopSlider
                AppUtils.playSelectedDrama(slider.context, f, "slides")
                return
            }
            14 -> {
                val w = owner as SectionAdapter
                val a0 = payload as EpisodeItem
                // Without an episode list listener the click is ignored.
                val d = w.titles as EpisodeListListener?
                if (d == null) {
                    return
                }
                val n = a0.number
                val locked = a0.isLocked
                val b = d.target as DramaDetailsFragment
                // The can_skip_unlimitedly preference is read only for unlocked episodes; locked
                // ones keep false but skip the order check entirely.
                var allowed = false
                if (!locked) {
                    val prefs = b.requireContext().getSharedPreferences("drama_shorts_config", 0)
                    if (prefs == null) {
                        allowed = false
                    } else {
                        allowed = prefs.getBoolean("can_skip_unlimitedly", false)
                    }
                }
                // Unlocked episodes far ahead of the current one need permission to skip
                if (!locked && !allowed && n > 8) {
                    // Worked example: with the current episode 5, tapping 9 gives 9 - 5 = 4 > 2.
                    // Unless the remote CanSkipEpisodes flag is on, a toast asks to watch in order
                    // and the sheet closes with no result sent. Episodes 1 to 8 always pass, as
                    // does 9 when the current episode is 7.
                    val current = b.currentEpisodeNumber
                    if (n - current > 2) {
                        val a = CarouselHighlightConfig.lastCarouselKey
                        val activate = RemoteConfig.getInstance().getBoolean(CarouselHighlightConfig.getConfigServerName(), "CanSkipEpisodes", false)
                        if (!activate) {
                            val msg = b.getString(R.string.watch_in_order)
                            Toast.makeText(b.requireContext(), msg, Toast.LENGTH_SHORT).show()
                            b.dismiss()
                            return
                        }
                    }
                }
                // The current number is stored before the result is sent, and the bundle carries
                // the number and lock flag under on_episode_click for the parent fragment
                // manager's listener.
                b.currentEpisodeNumber = n
                val bundle = Bundle()
                bundle.putInt("clicked_episode_number", n)
                bundle.putBoolean("is_episode_locked", locked)
                b.parentFragmentManager.setFragmentResult("on_episode_click", bundle)
                b.dismiss()
                return
            }
            15 -> {
                val fragment = owner as VideoThumbnailFragment
                val h = payload as ContentSummary
                val log = VideoThumbnailFragment.log
                val parent = fragment.parentFragment
                // Only a parent fragment implementing DramaSelectionCallback receives the combined
                // id; otherwise the click does nothing.
                if (parent is DramaSelectionCallback) {
                    parent.onDramaSelected(h.combinedId)
                }
                return
            }
            16 -> {
                val n1 = owner as ViewPagerForYouFragment
                val runnable = payload as Runnable
                // Hides the no-connection and swipe-refresh views (8 is View.GONE) and shows the
                // loading layout (0 is View.VISIBLE) before running the payload action.
                n1.noConnectionLayout.visibility = 8
                n1.swipeRefresh.visibility = 8
                n1.loadingLayout.visibility = 0
                runnable.run()
                return
            }
            17 -> {
                val j = owner as UpdateDialog
                val info = payload as LatestVersionInfo
                val f = UpdateController.getInstance()
                val activity = j.activity as ThinkActivity?
                if (f.isInitialized && activity != null) {
                    val t = f.latestVersionInfo
                    val updateType = t.updateType
                    // Update type 1 opens the download url, first through the market launcher and
                    // then with a plain VIEW intent if that fails; an empty url opens the market
                    // page for this app's own package instead.
                    if (updateType == 1) {
                        if (!TextUtils.isEmpty(t.downloadUrl)) {
                            val opened = MarketLauncher.tryOpenMarketUrl(activity, f.latestVersionInfo.downloadUrl)
                            if (!opened) {
                                val intent = Intent("android.intent.action.VIEW", Uri.parse(f.latestVersionInfo.downloadUrl))
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                try {
                                    activity.startActivity(intent)
                                } catch (e: ActivityNotFoundException) {
                                    // A missing handler app is logged, not rethrown.
                                    UpdateController.logger.error("Exception when open url", e)
                                }
                            }
                        } else {
                            val pkg = activity.applicationContext.packageName
                            MarketLauncher.openMarketOrFallback(activity, pkg, "self", "update")
                        }
                    } else if (updateType == 2) {
                        // Type 2 runs an update check that counts as a foreground update when the
                        // version info asks for a notification, or when a newer version exists
                        // with a patch.
                        val noticed = f.latestVersionInfo.showNotification || (f.hasNewVersion() && f.latestVersionInfo.hasPatch)
                        val c = UpdateByGpController.getInstance()
                        val callback = UpdateCheckCallback(f, activity, false, 18)
                        val logger = UpdateByGpController.logger
                        logger.debug("==> checkAvailableUpdate, foregroundUpdate: " + noticed)
                        // A finishing activity stops here with an error log, before any update
                        // manager is created.
                        if (activity.isFinishing) {
                            logger.error("checkAvailableUpdate fail: activity is null or isFinishing, return.", null)
                        } else {
                            // The activity is held weakly, so the pending check does not keep it
                            // alive.
                            c.activityRef = WeakReference(activity)
                            val manager = AppUpdateManagerProvider.create(activity)
                            c.appUpdateManager = manager
                            val service = manager.service
                            val packageName = manager.context.packageName
                            val connection = service.connection
                            val task: Task<*>
                            // Without a service connection the request fails at once with error code -9
                            if (connection == null) {
                                val updateLogger = UpdateService.logger
                                val args = arrayOf<Any?>(-9)
                                if (Log.isLoggable("PlayCore", 6)) {
                                    Log.e("PlayCore", UpdateLogger.format(updateLogger.tag as String, "onError(%d)", args))
                                }
                                task = Tasks.forException<Any?>(UpdateException(-9))
                            } else {
                                UpdateService.logger.info("requestUpdateInfo(%s)", packageName)
                                val source = TaskCompletionSource<Any?>()
                                val request = UpdateServiceTask(service, source, packageName, source)
                                // The request is wrapped and posted to the connection's handler,
                                // and its result arrives through the shared completion source
                                // whose task gets the listeners below.
                                val posted = UpdateServiceTask(connection, source, source, request, 2)
                                connection.handler.post(posted)
                                task = source.task
                            }
                            // Success goes to the update controller with the foreground flag and
                            // callback; any failure, including the immediate -9 exception, goes to
                            // the same callback.
                            task.addOnSuccessListener(com.applovin.impl.sdk.ad.f_2(c, noticed, callback))
                            task.addOnFailureListener(TaskListenerAdapter(callback, 4))
                        }
                    }
                }
                // The dialog closes after any click unless the payload info has a patch, whatever
                // the update branches did.
                if (!info.hasPatch) {
                    j.dismiss()
                }
                return
            }
            else -> {
                val j = owner as DialogBuilder
                val di = payload as DialogInterface
                // Calls the builder's positive listener with -1, which is
                // DialogInterface.BUTTON_POSITIVE; when no listener is set, the click does
                // nothing.
                val listener = j.positiveListener
                if (listener != null) {
                    listener.onClick(di, -1)
                }
                return
            }
        }
    }
}
