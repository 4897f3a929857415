/*
 * Routes a click to one of many actions chosen by the integer clickType fixed at construction,
 * casting target to whatever type that branch expects. Each branch reads state from its target,
 * which may be a view holder, adapter, dialog, activity or player control. It then launches a
 * screen, plays a drama, changes adapter state and notifies the adapter, or forwards the target
 * and clicked view to a static helper. Branches share no state. clickType and the runtime type of
 * target must agree, or the cast throws ClassCastException on the first click.
 */
package app.click

import app.codec.z0_2

import androidx.recyclerview.widget.RecyclerView.ViewHolder as FavoriteViewHolder
import adapters.FavoritesAdapter
import app.drama.adapter.RankingsContentAdapter as RankingAdapter
import app.drama.adapter.ShortsAdapter as RankingSection
import app.drama.adapter.RankingsTitleViewHolder as RankingTabViewHolder
import app.drama.adapter.SearchSuggestionAdapter as SearchHistoryAdapter
import app.drama.adapter.ThumbnailViewHolder as SearchResultViewHolder

import ads3.AdsManager
import ads5.InterstitialAdController
import adtype.AdType

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView

import androidx.media3.exoplayer.trackselection.j_2
import androidx.media3.exoplayer.trackselection.k_2

import b2.c2_2

import app.common2.MultiHandler as DramaClickCallback
import playback.TaskDispatcher

import com.chartboost.sdk.impl.g9_2
import com.chartboost.sdk.impl.ql_2
import com.telterel.activities.DRFavoritesActivity
import com.telterel.activities.DRHistoryActivity
import com.telterel.activities.DRSearchActivity as DramaSearchActivity
import com.telterel.core.ui.activity.PersonalizationActivity
import com.mbridge.msdk.config.dynamic.baseview.ComponentButton
import com.mbridge.msdk.config.dynamic.baseview.ComponentFrameLayout
import com.mbridge.msdk.config.dynamic.baseview.ComponentGridView
import com.welvelix.feedback.ui.activity.AdvancedFeedbackActivity
import com.cytevel.ui.activities.PurchaseLicenseActivity

import dialog.AdCountDownDialog

import app.click.h_2
import controls.SettingsViewHolder
import app.animation.listeners.CarouselHelper


import app.push.w_2

import io.bidmachine.PrivacySheetData
import io.bidmachine.nativead.view.VideoPlayerActivity

import model.DramaItem as Drama
import app.content.model.SlotState as RankingTab
import app.content.model.RankingType

import player.DramaPlayLauncher


import you.drama.shorts.R
import app.content.model.ContentItem
import listener.IndexedListener
import app.feed.host.ProfileTabFragment
import app.drama.adapter.GridViewHolder
import app.drama.adapter.DramaAdapter
import app.drama.adapter.DramaItemViewHolder
import app.drama.adapter.PersonalizationViewHolder
import app.drama.adapter.RankingsContentViewHolder
import app.drama.background.DramaOpenListener
import app.drama.background.TelteRelListFragment
import app.content.model.BlockLabel
import app.content.model.ContentRef
import app.content.model.IndexedContent
import app.ads.util.ListenerBridge
import app.util3.AppUtils

/**
 * Click listener shared by several views; [clickType] selects the action that runs on [target].
 */
class MultiClickListener(@JvmField val target: Any, @JvmField val clickType: Int) : View.OnClickListener {
    /**
     * Dispatches on clickType only. The clicked view is used for its id, context or focus in some
     * branches and is passed on to static helpers in others.
     */
    override fun onClick(view: View) {
        when (clickType) {
            0 -> {
                // Audio track "auto": clear audio overrides and re-enable audio tracks
                val controlView = (target as h_2).m
                val player = controlView.r0
                // The whole block runs only when r0 is non-null and N(29) on it returns true.
                // Otherwise the click does nothing and the popup stays open.
                if (player != null && (player as c2_2).N(29)) {
                    val parameters = (controlView.r0 as w_2).D0()
                    val currentPlayer = controlView.r0
                    val trackSelectorParameters = parameters as k_2
                    // A j_2 is seeded from the current k_2 parameters and changed. Its a() result
                    // is then handed back through S0 on the same player object, so later
                    // selections start from the updated parameters.
                    val builder = j_2(trackSelectorParameters)
                    builder.b(1)
                    builder.i(1, false)
                    val newParameters = builder.a()
                    (currentPlayer as w_2).S0(newParameters)
                    val settingsAdapter = controlView.n
                    val autoText = controlView.resources.getString(R.string.exo_track_selection_auto)
                    (settingsAdapter.k as Array<String>)[1] = autoText
                    // The popup s is dismissed only after the new parameters have been applied.
                    controlView.s.dismiss()
                }
            }
            1 -> {
                val holder = target as SettingsViewHolder
                val controlView = holder.owner
                val bindingAdapterPosition = holder.bindingAdapterPosition
                val settingsButton: View = controlView.anchorView
                // Position 0 opens the settings list and position 1 opens the track adapter, both
                // anchored at anchorView. Any other position just dismisses the settings window,
                // including -1 when the holder has no adapter position.
                if (bindingAdapterPosition == 0) {
                    controlView.showPopup(controlView.settingsListAdapter, settingsButton)
                } else if (bindingAdapterPosition == 1) {
                    controlView.showPopup(controlView.trackAdapter, settingsButton)
                } else {
                    controlView.settingsWindow.dismiss()
                }
            }
            2 -> {
                // Text track "off"
                val controlView = (target as h_2).m
                val player = controlView.r0
                // Uses the same guard and rebuild path as case 0 with a different set of builder
                // calls. Unlike case 0, it updates no adapter label before dismissing.
                if (player != null && (player as c2_2).N(29)) {
                    val parameters = (controlView.r0 as w_2).D0()
                    val currentPlayer = controlView.r0
                    val trackSelectorParameters = parameters as k_2
                    val builder = j_2(trackSelectorParameters)
                    builder.b(3)
                    builder.d()
                    builder.f()
                    builder.h()
                    val newParameters = builder.a()
                    (currentPlayer as w_2).S0(newParameters)
                    controlView.s.dismiss()
                }
            }
            3 -> {
                val layoutManager = target as CarouselHelper
                // resetHideTimer() runs on every click. A view with neither overflow id gets it
                // and no animation.
                layoutManager.resetHideTimer()
                if (view.id == R.id.exo_overflow_show) {
                    layoutManager.showOverflowAnimator.start()
                } else if (view.id == R.id.exo_overflow_hide) {
                    layoutManager.hideOverflowAnimator.start()
                }
            }
            4 -> {
                val dialog = target as AdCountDownDialog
                val countDownAnimator: ValueAnimator? = dialog.countDownAnimator
                // Pause is called only on a running animator. The animator itself is kept on the
                // dialog, not cleared.
                if (countDownAnimator != null && countDownAnimator.isRunning) {
                    dialog.countDownAnimator.pause()
                }
                // requireActivity throws IllegalStateException if the dialog is no longer attached
                // to an activity.
                val context: Context = dialog.requireActivity()
                val arguments = dialog.arguments
                var bundle: Bundle? = null
                if (arguments != null) {
                    bundle = arguments.getBundle("purchase_event_parameters")
                }
                val intent = Intent(context, PurchaseLicenseActivity::class.java)
                intent.putExtra("purchase_scene", "AdCountDownDialog")
                // purchase_scene is always set. The event bundle is attached only when it exists
                // and has at least one entry, so the purchase screen gets either a populated
                // bundle or no such extra.
                if (bundle != null && !bundle.isEmpty) {
                    intent.putExtra("purchase_event_parameters", bundle)
                }
                context.startActivity(intent)
            }
            5 -> {
                val action = target as Runnable
                // Runs the supplied Runnable synchronously on the thread that delivered the click.
                action.run()
            }
            6 -> {
                val privacySheetData = target as PrivacySheetData
                // A context is derived from the clicked view and its context, then passed along
                // with privacySheetParams.
                val context = wv.j_2.c(view.context, view)
                cf.d_2.J(context, privacySheetData.privacySheetParams)
            }
            7 -> {
                val videoPlayerActivity = target as VideoPlayerActivity
                val callback = videoPlayerActivity.e
                // When callback e is set, it receives the current playback position with false as
                // the second argument. The position is 0 if the video view is missing or not
                // playing.
                if (callback != null) {
                    val videoView: VideoView? = videoPlayerActivity.d
                    val position = if (videoView != null && videoView.isPlaying) videoView.currentPosition else 0
                    (callback as fz.f_2).n(position, false)
                }
                // The static field f is cleared whether or not a callback was present. The
                // activity posts work to its UI thread and then finishes.
                VideoPlayerActivity.f = null
                videoPlayerActivity.runOnUiThread(com.moloco.sdk.acm.eventprocessing.f_2(videoPlayerActivity, 24))
                videoPlayerActivity.finish()
            }
            8 -> {
                target as g00.g_2
            }
            9 -> {
                (target as h00.e_2).c.invoke()
            }
            10 -> {
                (target as z0_2).invoke()
            }
            11 -> {
                // Cases 11, 12, 14, 27, 28 and the else branch all follow one pattern: they pass
                // the cast target and the clicked view to a static a on the target's own class.
                g9_2.a(target as g9_2, view)
            }
            12 -> {
                ql_2.a(target as ql_2, view)
            }
            13 -> {
                val activity: Activity = target as DRHistoryActivity
                // Closes the history screen with no result.
                activity.finish()
            }
            14 -> {
                com.vungle.ads.internal.ui.view.n.a(target as com.vungle.ads.internal.ui.view.n, view)
            }
            15 -> {
                val holder = target as SearchResultViewHolder
                // The owner's callback acts only as a gate here. It is never invoked, and the
                // branch does nothing while it is null.
                val listener = holder.owner.callback
                if (listener != null) {
                    val bindingAdapterPosition = holder.bindingAdapterPosition
                    val activity = holder.owner.activity as DramaSearchActivity
                    // The holder's position must be a valid index into the search activity's
                    // result list.
                    val drama = activity.resultAdapter.items[bindingAdapterPosition] as Drama
                    DramaPlayLauncher.openDrama(activity, drama, "user_search")
                    // The current query is saved to search history only after a result is clicked
                    // and playback is launched.
                    DramaSearchActivity.updateSearchHistory(activity, activity.query)
                }
            }
            16 -> {
                val holder = target as FavoriteViewHolder
                val adapter = holder.bindingAdapter as FavoritesAdapter?
                if (adapter != null) {
                    val position = holder.bindingAdapterPosition
                    // In edit mode a click toggles the row's selection. Outside edit mode it opens
                    // the drama.
                    if (adapter.editMode) {
                        // Toggle the selection of this item; the selection is held on the item.
                        val drama = adapter.items[position]
                        drama.selected = !drama.selected
                        // The "payload_check" payload asks for a partial rebind of that row.
                        adapter.notifyItemChanged(position, "payload_check")
                        val builder = StringBuilder("onBindDataViewHolder: isSelected = ")
                        Log.d("DRFavoritesAdapter", builder.append(drama.selected).toString())
                    } else {
                        val itemClickListener = adapter.itemListener
                        if (itemClickListener != null) {
                            val activity = itemClickListener.activity
                            val favoritesAdapter = activity.favoritesAdapter
                            val dramas = favoritesAdapter.items
                            var drama: Drama? = null
                            // The size check turns a position past the end of the list into a
                            // no-op. A null list also does nothing.
                            if (dramas != null && dramas.size > position) {
                                drama = favoritesAdapter.items[position]
                            }
                            if (drama != null) {
                                DramaPlayLauncher.openDrama(activity, drama, "favorite")
                            }
                        }
                    }
                }
            }
            17 -> {
                val holder = target as DramaItemViewHolder
                val callback = holder.host.contentLoader
                if (callback != null) {
                    // getDataPosition, not bindingAdapterPosition, is used to index dramaList.
                    val position = holder.getDataPosition()
                    val fragment = callback.delegate as TelteRelListFragment
                    val drama = fragment.dramaAdapter.dramaList[position] as ContentItem
                    // When no interstitial is due for this placement, the drama is played directly
                    // by its id with the source drama_list.
                    if (!AdsManager.getInstance().shouldShowAd(AdType.Interstitial, "I_EnterDramaPlayFromShorts")) {
                        val context = fragment.requireContext()
                        val dramaId = drama.getId()
                        AppUtils.playDramaById(context, dramaId, "drama_list")
                    } else {
                        // Show the interstitial first; the callback opens the drama afterwards
                        InterstitialAdController.getInstance().doShowAd(
                            fragment.requireActivity(),
                            "I_EnterDramaPlayFromShorts",
                            DramaOpenListener(callback, drama)
                        )
                    }
                }
            }
            18 -> {
                val holder = target as PersonalizationViewHolder
                val categoryAdapter = holder.callback
                // The range check skips the toggle for -1 or a stale index. notifyDataSetChanged
                // below still runs in both cases.
                if (holder.bindingAdapterPosition >= 0
                    && holder.bindingAdapterPosition < (categoryAdapter.items as ArrayList<*>).size
                ) {
                    val category = (categoryAdapter.items as ArrayList<*>)[holder.bindingAdapterPosition] as BlockLabel
                    val selectedCount = categoryAdapter.selectedCount
                    // Example: with 5 selected, tapping an unselected category shows the toast and
                    // changes nothing. Tapping a selected one still deselects it and drops the
                    // count to 4.
                    if (selectedCount == 5 && !category.enabled) {
                        // At most 5 categories can be selected
                        val activity: Context = categoryAdapter.data as PersonalizationActivity
                        Toast.makeText(activity, activity.getString(R.string.reached_max_categories_count), Toast.LENGTH_SHORT).show()
                    } else {
                        val wasSelected = category.enabled
                        category.enabled = !wasSelected
                        // selectedCount is kept in step with the enabled flags by adjusting it on
                        // each toggle. It is never recounted from the list, so the two must only
                        // change together.
                        if (!wasSelected) {
                            categoryAdapter.selectedCount = selectedCount + 1
                        } else {
                            categoryAdapter.selectedCount = selectedCount - 1
                        }
                        val listener = categoryAdapter.host as ListenerBridge?
                        if (listener != null) {
                            val count = categoryAdapter.selectedCount
                            val activity = listener.delegate as PersonalizationActivity
                            val countText: TextView = activity.selectedCountView
                            // Shows the count against the fixed total 5; for example, 3 selected
                            // formats selected_slash_total with 3 and 5. Then the activity
                            // re-evaluates its save button.
                            countText.text = activity.getString(R.string.selected_slash_total, count, 5)
                            activity.updateSaveButton()
                        }
                    }
                }
                // Runs on every click, including clicks the range check ignored, so the whole
                // category list rebinds.
                categoryAdapter.notifyDataSetChanged()
            }
            19 -> {
                val holder = target as GridViewHolder
                val listener = holder.adapter.titles as IndexedListener?
                if (listener != null) {
                    val bindingAdapterPosition = holder.bindingAdapterPosition
                    val fragment = listener.target as ProfileTabFragment
                    // Both bounds are checked against the fragment's adapter, not the holder's
                    // own, before the drama plays with source profile_tab.
                    if (bindingAdapterPosition >= 0) {
                        if (bindingAdapterPosition < fragment.adapter.itemCount) {
                            AppUtils.playDramaById(
                                fragment.requireContext(),
                                ((fragment.adapter.items as List<*>)[bindingAdapterPosition] as ContentItem).getId(),
                                "profile_tab"
                            )
                        }
                    }
                }
            }
            20 -> {
                val holder = target as RankingsContentViewHolder
                val topRated = RankingType.TOP_RATED
                val mostTrending = RankingType.MOST_TRENDING
                val adapter = holder.adapter
                // Two links must be non-null for playback: adapter.listener here and
                // presenter.contentLoader below. If either is missing, the click is ignored.
                if (adapter.listener != null) {
                    val item = adapter.rankingItems[holder.bindingAdapterPosition] as ContentRef
                    // The ranking type comes from the item's class. An IndexedContent is most
                    // trending, and anything else counts as top rated.
                    val rankingType = if (item is IndexedContent) mostTrending else topRated
                    val callback = adapter.listener.presenter.contentLoader
                    if (callback != null) {
                        // rankingType is always one of the two values tested below, so the initial
                        // value of source is always replaced before use.
                        var source = ""
                        if (rankingType == mostTrending) {
                            source = "rankings_most_trending"
                        } else if (rankingType == topRated) {
                            source = "rankings_top_rated"
                        }
                        val context = (callback.delegate as TelteRelListFragment).requireContext()
                        // item.item is the wrapped content whose id is played.
                        val dramaId = item.item.getId()
                        AppUtils.playDramaById(context, dramaId, source)
                    }
                }
            }
            21 -> {
                val holder = target as RankingTabViewHolder
                val topRated = RankingType.TOP_RATED
                val mostTrending = RankingType.MOST_TRENDING
                val adapter = holder.adapter
                val tabs = adapter.titles as ArrayList<*>
                // Every tab is cleared before the clicked one is set, so exactly one tab is
                // selected afterwards. The tab list is then rebound.
                for (tab in tabs) {
                    (tab as RankingTab).selected = false
                }
                val selectedTab = (adapter.titles as ArrayList<*>)[holder.bindingAdapterPosition] as RankingTab
                selectedTab.selected = true
                adapter.notifyDataSetChanged()
                val listener = adapter.items as TaskDispatcher?
                if (listener != null) {
                    // The tab's type follows its title resource. The most_trending title maps to
                    // MOST_TRENDING, and any other title maps to TOP_RATED.
                    val rankingType = if (selectedTab.titleRes == R.string.most_trending) mostTrending else topRated
                    // TaskDispatcher pairs the section (first) with the content adapter (second)
                    // whose list is swapped.
                    val section = listener.first as RankingSection
                    val rankingAdapter = listener.second as RankingAdapter
                    if (rankingType == mostTrending) {
                        // Most trending shows section.rankings, while top rated shows
                        // section.rankingTitles. Each swap is followed by a full rebind of the
                        // content adapter.
                        rankingAdapter.rankingItems = section.rankings
                        rankingAdapter.notifyDataSetChanged()
                        // The shown ranking is logged only when the section has a content loader. The
                        // list swap happens either way.
                        if (section.contentLoader != null) {
                            DramaClickCallback.logRankingClick(section.rankings, rankingType)
                        }
                    } else if (rankingType == topRated) {
                        rankingAdapter.rankingItems = section.rankingTitles
                        rankingAdapter.notifyDataSetChanged()
                        if (section.contentLoader != null) {
                            DramaClickCallback.logRankingClick(section.rankingTitles, rankingType)
                        }
                    }
                }
            }
            22 -> {
                // Clear the stored search history
                val adapter = target as SearchHistoryAdapter
                // The suggestion list is hidden and rebound before the stored history is wiped.
                adapter.historyVisible = false
                adapter.notifyDataSetChanged()
                val sharedPreferences: SharedPreferences? =
                    adapter.context.getSharedPreferences("drama_shorts_config", 0)
                var editor: SharedPreferences.Editor? = null
                if (sharedPreferences != null) {
                    editor = sharedPreferences.edit()
                }
                if (editor != null) {
                    editor.putString("search_str_concat", "")
                    editor.apply()
                }
                // historyCleared is set even when the preferences or editor were unavailable and
                // nothing was written.
                adapter.historyCleared = true
            }
            23 -> {
                ((target as DramaAdapter).context as AdvancedFeedbackActivity).handleItemClick()
            }
            24 -> {
                val delegate = target as ll.c_2
                val editText: EditText? = delegate.i
                if (editText != null) {
                    val text: Editable? = editText.text
                    // Focus moves to the edit text only if the clicked view itself has focus.
                    // Clearing the text and calling p() happen either way.
                    if (view.hasFocus()) {
                        delegate.i.requestFocus()
                    }
                    if (text != null) {
                        text.clear()
                    }
                    delegate.p()
                }
            }
            25 -> {
                (target as ll.h_2).t()
            }
            26 -> {
                // Toggle password visibility, keeping the cursor position
                val delegate = target as ll.s_2
                val textView: TextView? = delegate.f
                if (textView != null) {
                    // selectionEnd is read before the transformation is swapped and restored
                    // afterwards. A negative value, meaning no selection, is not restored.
                    val selectionEnd = textView.selectionEnd
                    val current: TextView? = delegate.f
                    // A PasswordTransformationMethod means the text is hidden, so removing it
                    // shows the text. Any other state, including null, switches back to hidden.
                    if (current != null && current.transformationMethod is PasswordTransformationMethod) {
                        delegate.f.transformationMethod = null
                    } else {
                        delegate.f.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (selectionEnd >= 0) {
                        delegate.f.setSelection(selectionEnd)
                    }
                    delegate.p()
                }
            }
            27 -> {
                ComponentButton.a(target as ComponentButton, view)
            }
            28 -> {
                ComponentFrameLayout.a(target as ComponentFrameLayout, view)
            }
            else -> {
                // Every clickType not matched above lands here, not only 29, and each one requires
                // a ComponentGridView target.
                ComponentGridView.a(target as ComponentGridView, view)
            }
        }
    }
}
