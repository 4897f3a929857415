/*
 * Runs one of many small, unrelated actions chosen by the integer taskType, with the untyped
 * payload cast to whatever type that action needs. Each call runs exactly one branch and keeps no
 * state of its own between runs, so the caller must pair every taskType with a payload of the
 * matching type. Most branches are one or two calls on the payload. Branch 21 is the exception: it
 * keeps push-topic subscriptions in step with the user's watch history and saved interests, at
 * most once a day, through shared preferences and the push manager.
 */
package ads.executor

import app.ads.gam.AdLoaderBase
import app.ads.gam.AdsTaskScheduler
import android.content.Context
import android.view.ViewGroup
import app.debug.AudioBecomingNoisyReceiver
import clicks.GroupClickListener
import com.velvotra.director.activity.AdsDebugActivity
import com.facebook.e0_2
import com.inmobi.ads.InMobiAudio
import com.welvelix.common.ui.dialog.ProgressDialogFragment
import com.zenvovia.activities.MainActivity as BaseMainActivity
import com.vungle.ads.internal.load.g_2
import com.vungle.ads.internal.w2_2
import com.cytevel.ui.presenters.ForYouPlayerPresenter
import com.zenvovia.presenters.HomeTabPresenter
import com.zenvovia.presenters.MainPresenter
import com.zenvovia.presenters.ProfileTabPresenter
import app.content.model.BlockParseException
import app.content.model.ContentItem
import app.content.model.BlockInfo
import app.dialog2.DialogFragmentBase
import events.AdsManagerRunnable
import events.AppStats
import app.drama.feed.ForYouPlayerFragment
import holders.ActivityWrapper
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.TimeoutException
import java.util.regex.Pattern
import java.util.stream.Collectors
import loading.Cancellable
import loading.Loader
import network.DownloadException
import network.DownloadRequest2
import org.json.JSONArray
import org.json.JSONException
import app.dispatch6.PlaybackTracker
import app.dispatch6.PlayerState
import app.push.ActivityHolder
import app.feed.host.ProfileTabFragment
import app.push2.PushManager
import receivers.ReceiverRegistration
import sync.ReleaseCounter
import app.drama.DramaDataController
import app.drama.DramaRecommendationController
import app.drama.EpisodeProgressRepository
import app.drama.MappingFunction
import app.drama.ReduceFunction
import contract.ForYouView
import contract.MainView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

/**
 * Runnable that executes one of several tasks on a payload.
 *
 * The `taskType` integer acts as a discriminator, and the `payload` object is cast to the
 * appropriate task class before dispatch.
 *
 * @property payload the task-specific data object
 * @property taskType integer discriminator identifying which task to execute
 */
class TaskRunnable(
    val payload: Any,
    val taskType: Int
) : Runnable {

    /**
     * The casts are not checked against taskType, so a payload of the wrong type for its taskType
     * fails with ClassCastException instead of being skipped.
     */
    override fun run() {
        // Any value not listed below, such as 22 or -1, falls into the else branch, which treats
        // the payload as a ProfileTabPresenter.
        when (taskType) {
            // --- Debug & monitoring tasks ---

            4 -> {
                // Refresh ad load status on the debug activity
                val holder = payload as ActivityWrapper
                // The activity is cast as nullable and then forced with !!, so a wrapper whose
                // activity is null throws NullPointerException here.
                val activity = holder.activity as AdsDebugActivity?
                activity!!.refreshAdLoadStatus()
            }
            18 -> {
                g_2.h(payload as g_2)
            }
            20 -> {
                // Refresh the home tab presenter
                HomeTabPresenter.refresh(payload as HomeTabPresenter)
            }
            16 -> {
                // Schedule the ads task scheduler
                val scheduler = payload as AdsTaskScheduler
                // Task 17 reaches this same schedule() call through a GroupClickListener's
                // scheduler.
                scheduler.schedule()
            }
            5 -> {
                // Stop the loader
                val loader = payload as Loader
                loader.stop(false)
            }
            15 -> {
                // Notify the ad loader of the timeout
                val task = payload as AdLoaderBase
                task.onTimeout()
            }
            3 -> {
                // Detach the view from its parent
                val view = payload as ViewHolder
                // The parent is null once the item view has been removed, so a second run of this
                // task finds no ViewGroup and does nothing.
                val parent = view.itemView.parent
                if (parent is ViewGroup) {
                    parent.removeView(view.itemView)
                }
            }
            6 -> {
                // Cancel the active Cancellable task
                val cancellable = payload as Cancellable
                cancellable.cancel()
            }
            9 -> {
                // Set the flag, then run the callback
                val registration = payload as e0_2
                registration.b = true
                val callback = registration.c as Runnable
                callback.run()
            }
            2 -> {
                // Report the request timeout as an error
                val downloadRequest = payload as DownloadRequest2
                // The TimeoutException becomes the cause of a DownloadException, which is passed
                // to finish with a null second argument.
                val timeoutException = TimeoutException("NetworkRequest timeout reached")
                downloadRequest.finish(true, null, DownloadException(timeoutException))
            }
            12 -> {
                InMobiAudio.a(payload as InMobiAudio)
            }
            19 -> {
                // Stop refreshing and notify the player callback
                val presenter = payload as ForYouPlayerPresenter
                // Every check returns quietly: nothing happens unless the view, its context, the
                // fragment's root view and its player view all exist. Only then is refreshing
                // cleared, and onVideoError(null) is called if a callback is set.
                val view = presenter.view as ForYouView?
                if (view != null && view.context != null) {
                    val fragment = view as ForYouPlayerFragment
                    if (fragment.view != null) {
                        val playerView = fragment.playerView
                        if (playerView != null) {
                            fragment.refreshing = false
                            val listener = fragment.callback
                            if (listener != null) {
                                listener.onVideoError(null)
                            }
                        }
                    }
                }
            }
            7 -> {
                // Dismiss the dialog if it is still attached
                val dialog = payload as DialogFragmentBase
                // A dialog with no activity, or one not added or already detached, is left alone.
                // An IllegalStateException from the dismissal is swallowed so the task ends
                // normally.
                if (dialog.activity == null) {
                    // skip
                } else if (dialog.isAdded && !dialog.isDetached) {
                    try {
                        dialog.dismissAllowingStateLoss()
                    } catch (ignored: IllegalStateException) {
                    }
                }
            }
            10 -> {
                // Flag the player state once the elapsed time reaches five minutes
                val tracker = payload as PlaybackTracker
                // At exactly 300000 the state is flagged, but 299999 leaves it unchanged.
                // Resetting elapsed to 0 means the next flag needs another full period; blocked is
                // never cleared here.
                if (tracker.elapsed >= 300000L) {
                    (tracker.host.state as PlayerState).blocked = true
                    tracker.elapsed = 0
                }
            }
            8 -> {
                // Dismiss the progress dialog fragment
                val fragment = payload as ProgressDialogFragment
                // The fragment's own activity is passed as is, even when it is null.
                fragment.dismissDialog(fragment.activity)
            }
            11 -> {
                // Count down once and release when the count reaches zero
                val counter = payload as ReleaseCounter
                // All reads and writes of count, released and error happen under the counter's
                // lock. Once released, further runs return at once. Example: count 2 goes to 1 (no
                // action), then to 0 (release() is called). A counter at 0 that is not yet
                // released goes to -1 and records an IllegalStateException instead of releasing.
                synchronized(counter.lock) {
                    if (counter.released) return
                    val newCount = --counter.count
                    if (newCount <= 0) {
                        if (newCount < 0) {
                            counter.error = IllegalStateException()
                        } else {
                            counter.release()
                        }
                    }
                }
            }
            14 -> {
                // Update the player while the receiver registration is active
                val receiver = payload as AudioBecomingNoisyReceiver
                val registration = receiver.target as ReceiverRegistration
                // A registration that is no longer enabled leaves the player untouched.
                if (registration.enabled) {
                    val holder = receiver.eventDispatcher as ActivityHolder
                    val player = holder.player
                    player.updatePlayback(3, false)
                }
            }
            17 -> {
                // Re-schedule the underlying scheduler
                val clickListener = payload as GroupClickListener
                // This does the same as task 16, but the scheduler is taken from the click
                // listener.
                val scheduler = clickListener.scheduler as AdsTaskScheduler
                scheduler.schedule()
            }
            13 -> {
                // Unregister the broadcast receiver
                val registration = payload as ReceiverRegistration
                val context = registration.context as Context
                val receiver = registration.receiver as AudioBecomingNoisyReceiver
                // Android's unregisterReceiver throws IllegalArgumentException when this receiver
                // is not currently registered with this context.
                context.unregisterReceiver(receiver)
            }
            1 -> {
                // Build the deferred event payload and dispatch it
                val runnable = payload as AdsManagerRunnable
                // The message is built and dispatched before the scheduler is flushed. A null
                // scheduler throws NullPointerException at the !! only after the dispatch.
                val message = runnable.buildMessage()
                val stats = AppStats(3)
                runnable.dispatch(message, 1028, stats)
                runnable.scheduler!!.flush()
            }
            0 -> {
                w2_2.a(payload as w2_2)
            }
            21 -> {
                // Refresh the subscribed push topics at most once a day
                val mainView = payload as MainView
                val context: Context = mainView as BaseMainActivity
                // Two preference files are used: the timestamps and last topic list live in
                // "th_drama_shorts_config", and the interested categories are read from
                // "drama_shorts_config".
                val preferences = context.getSharedPreferences("th_drama_shorts_config", 0)
                val lastSubscribeTime = if (preferences != null) preferences.getLong("last_subscribe_time", 0L) else 0L
                // A missing timestamp reads as 0, so the first run always proceeds. The test is
                // strict: exactly 86400000 ms after the last run is skipped, and one millisecond
                // more proceeds.
                if (System.currentTimeMillis() - lastSubscribeTime > 86400000L) {
                    val pushManager = PushManager.getInstance(context)
                    val recommender = DramaRecommendationController.getInstance(context)
                    val appContext = recommender.context
                    val log = DramaRecommendationController.log
                    val topics = ArrayList<String>()
                    val startTime = System.currentTimeMillis()
                    // When preparation fails, topics stays empty. The code below then saves an
                    // empty list and unsubscribes every previously stored topic.
                    if (recommender.prepareScopedCategories()) {
                        val episodes = EpisodeProgressRepository.getInstance(appContext).getFinishedProgress()
                        log.debug("getTopicsToSubscribe > epList.size(): " + episodes.size)
                        val dramaCounts = HashMap<String, Int>()
                        for (episode in episodes) {
                            // Each finished episode merges a 1 under its dramaId, and
                            // ReduceFunction(0) combines it with any value already there.
                            dramaCounts.merge(episode.dramaId, 1, ReduceFunction(0) as java.util.function.BiFunction<Int, Int, Int>)
                        }
                        // Only dramas with at least two watched episodes count
                        val dramaIds = ArrayList<String>()
                        for (dramaId in dramaCounts.keys) {
                            val count = dramaCounts[dramaId]
                            if (count != null && count >= 2) {
                                dramaIds.add(dramaId)
                            }
                        }
                        log.debug("getTopicsToSubscribe > idList size: " + dramaIds.size)
                        val topicCounts = HashMap<String, Int>()
                        // The lookup runs only when some drama qualified. On BlockParseException
                        // it is logged, and topicCounts keeps whatever was merged before the
                        // failure.
                        if (dramaIds.isNotEmpty()) {
                            try {
                                val dramas = DramaDataController.getInstance(appContext).getDramaByIdList(dramaIds)
                                for (drama in dramas as List<ContentItem>) {
                                    for (block in drama.ids as List<BlockInfo>) {
                                        topicCounts.merge(block.id, 1, ReduceFunction(0) as java.util.function.BiFunction<Int, Int, Int>)
                                    }
                                }
                            } catch (e: BlockParseException) {
                                log.error(null, e)
                            }
                        }
                        val sortedEntries = ArrayList(topicCounts.entries)
                        // The entries are sorted by count, highest first. Ties keep HashMap
                        // iteration order, which is unspecified, and the LinkedHashMap keeps the
                        // sorted order for the walk below.
                        sortedEntries.sortWith(Collections.reverseOrder(java.util.Map.Entry.comparingByValue<String, Int>()))
                        val sortedCounts = LinkedHashMap<String, Int>()
                        for (entry in sortedEntries) {
                            sortedCounts[entry.key] = entry.value
                        }
                        log.debug("getTopicsToSubscribe > sortedMap size: " + sortedCounts.size)
                        // Pick up to three primary topics and one topic from each other group
                        val primary = ArrayList<String>()
                        val secondary = ArrayList<String>()
                        val tertiary = ArrayList<String>()
                        // Because of the else-if chain, a small-scope key is never considered for
                        // the other groups. Example: a(small,5), b(medium,4), c(small,3),
                        // d(medium,2) gives primary [a,c] and secondary [b]; d is dropped because
                        // secondary is already full. At most five count-based topics are chosen.
                        for (entry in sortedCounts.entries) {
                            val key = entry.key
                            if (recommender.smallScopeIds.contains(key)) {
                                if (primary.size < 3) {
                                    primary.add(key)
                                }
                            } else if (recommender.mediumScopeIds.contains(key) && !secondary.contains(key)) {
                                if (secondary.isEmpty()) {
                                    secondary.add(key)
                                }
                            } else if (recommender.largeScopeIds.contains(key) && !tertiary.contains(key) && tertiary.isEmpty()) {
                                tertiary.add(key)
                            }
                            // Once every group is full, no later entry can be added, so the walk
                            // stops early.
                            if (primary.size >= 3 && secondary.isNotEmpty() && tertiary.isNotEmpty()) {
                                break
                            }
                        }
                        var interested: Array<String> = arrayOf()
                        val configPreferences = appContext.getSharedPreferences("drama_shorts_config", 0)
                        val interestedValue: String?
                        if (configPreferences == null) {
                            interestedValue = null
                        } else {
                            interestedValue = configPreferences.getString("interested_categories_v2", null)
                        }
                        if (interestedValue != null) {
                            // The stored value is split on commas, and each part is mapped by
                            // MappingFunction(0) when added below.
                            interested = Pattern.compile(",").split(interestedValue)
                        }
                        log.debug("getTopicsToSubscribe > interested length: " + interested.size)
                        // Topics are added in a fixed order: primary, secondary, tertiary, then
                        // interested. Nothing removes duplicates between the interested list and
                        // the count-based groups.
                        topics.addAll(primary)
                        topics.addAll(secondary)
                        topics.addAll(tertiary)
                        topics.addAll(Arrays.stream(interested).map(MappingFunction(0)).collect(Collectors.toList()) as List<String>)
                        log.debug("getTopicsToSubscribe > time diff: " + (System.currentTimeMillis() - startTime) / 1000.0f)
                        log.debug("getTopicsToSubscribe > ret.size(): " + topics.size)
                    } else {
                        log.error("getTopicsToSubscribe > prepare failed", null)
                    }
                    val previousTopics = ArrayList<String>()
                    // This snapshot of the new list is taken before the diff below changes topics.
                    val unchangedTopics = ArrayList(topics)
                    val topicPreferences = context.getSharedPreferences("th_drama_shorts_config", 0)
                    // A missing key reads as "[]", so on the first run previousTopics stays empty
                    // and every new topic is subscribed.
                    val storedTopics = if (topicPreferences != null) topicPreferences.getString("last_time_subscribed_topics", "[]") else "[]"
                    // The new list is saved before any subscribe call is made. If the stored JSON
                    // is malformed, the exception skips the save, previousTopics keeps only the
                    // entries parsed so far, and the diff still runs.
                    try {
                        val storedArray = JSONArray(storedTopics)
                        for (i in 0 until storedArray.length()) {
                            previousTopics.add(storedArray.getString(i))
                        }
                        val topicsArray = JSONArray()
                        for (topic in topics) {
                            topicsArray.put(topic)
                        }
                        val activityContext: Context = mainView as BaseMainActivity
                        val topicsJson = topicsArray.toString()
                        val savePreferences = activityContext.getSharedPreferences("th_drama_shorts_config", 0)
                        val editor = savePreferences?.edit()
                        if (editor != null) {
                            editor.putString("last_time_subscribed_topics", topicsJson)
                            editor.apply()
                        }
                    } catch (e: JSONException) {
                        MainPresenter.LOGGER.error(null, e)
                    }
                    // Subscribe only to new topics and unsubscribe from dropped ones
                    unchangedTopics.retainAll(previousTopics)
                    topics.removeAll(unchangedTopics)
                    previousTopics.removeAll(unchangedTopics)
                    for (topic in topics) {
                        pushManager.subscribeWhenReady(topic)
                    }
                    for (topic in previousTopics) {
                        pushManager.unsubscribeWhenReady(topic)
                    }
                    // The timestamp is written even when preparation failed, so the next attempt
                    // waits another day. apply() saves in the background.
                    val now = System.currentTimeMillis()
                    val timePreferences = context.getSharedPreferences("th_drama_shorts_config", 0)
                    val editor = timePreferences?.edit()
                    if (editor != null) {
                        editor.putLong("last_subscribe_time", now)
                        editor.apply()
                    }
                }
            }
            else -> {
                // Update the history list with an empty list
                val presenter = payload as ProfileTabPresenter
                // Nothing happens when the fragment is gone or has no context. Otherwise the
                // history is replaced with an empty list.
                val fragment = presenter.view as ProfileTabFragment?
                if (fragment != null && fragment.context != null) {
                    fragment.updateHistory(ArrayList<Any?>())
                }
            }
        }
    }
}
