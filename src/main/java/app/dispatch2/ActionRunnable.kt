/*
 * Runs one of thirteen actions driven by a single boolean, choosing the action by kind and casting
 * mTarget to match. Kinds 0 to 3 pass target and flag to static helpers. Kind 4 shows or hides a
 * list item's divider. Kinds 5, 6 and 8 set an engine flag and notify listeners only when the flag
 * changes, and kind 7 pushes banner visibility. Kinds 9 to 11 and the fallback update favorite
 * icons on drama screens. Everything runs when run() is called, so the caller picks the thread.
 */
package app.dispatch2

import android.content.Context
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.Toast
import banner.BannerController
import callbacks.TargetHolder
import app.player.DramaPlayClickListener
import com.applovin.impl.q4_2
import com.applovin.impl.s8_2
import com.inmobi.media.ch_2
import com.ironsource.Gf
import com.cytevel.ui.activities.DramaPlayActivity
import com.telterel.presenters.DramaDetailsPresenter
import com.cytevel.ui.presenters.DramaPlayPresenter
import com.cytevel.ui.presenters.ForYouPlayerPresenter
import com.cytevel.ui.presenters.GuessYouLikePresenter
import app.dispatch.NumberUtil
import contract.DramaPlayView
import contract.ForYouView as ForYouPlayerView
import contract.GuessYouLikeView
import app.drama.list.DramaDetailsClickListener as DetailsClickListener
import app.drama.list.DramaDetailsFragment
import app.drama.feed.ForYouClickListener2 as ForYouClickListener
import app.drama.feed.ForYouPlayerFragment
import app.drama.feed.GuessYouLikeFragment
import app.util4.MultiTypeHolder
import app.torvetor.ListItemView
import logging.ErrorLogger
import mediacommon.MediaConstants
import mediaplayer.MediaPlayerFacade
import playerengine.AdConfig2
import playerengine.FlagEventDispatcher
import app.util.DeviceUtils
import videocommon.VideoConstants
import videoplayer.VideoPlayerFacade
import wrappers.PlayerWrapper
import you.drama.shorts.R

// Runs the action selected by kind on the target, passing the boolean status along.
class ActionRunnable(
    @JvmField val kind: Int,
    @JvmField val mTarget: Any,
    @JvmField val mStatus: Boolean
) : Runnable {
    override fun run() {
        // Any kind above 11, or below 0, falls to the last branch and casts mTarget to
        // GuessYouLikePresenter.
        when (kind) {
            // Kinds 0 to 3 only forward the flag, and the cast fixes the target type, for example
            // a WebView for kind 2.
            0 -> ch_2.a(mTarget as Context, mStatus)
            1 -> q4_2.k(mTarget as q4_2, mStatus)
            2 -> s8_2.d(mTarget as WebView, mStatus)
            3 -> Gf.c(mTarget as Runnable, mStatus)
            4 -> {
                val mint = mTarget as ListItemView
                if (mStatus) {
                    // 启用分割线
                    val icon = mint.iconView
                    val res = mint.resources

                    // 确保分割线View已创建
                    if (mint.dividerView == null) {
                        // The divider is created once and kept on the item. Later calls only
                        // adjust its margins and visibility.
                        mint.dividerView = View(mint.context).apply {
                            setBackgroundColor(mint.context.getColor(R.color.th_list_divider))
                        }
                        // The divider spans the full width, and its height comes from the
                        // divider-height dimension.
                        val layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            res.getDimensionPixelSize(R.dimen.th_list_item_divider_height)
                        )
                        mint.dividerView!!.layoutParams = layoutParams
                        // addView appends, so the divider comes after any children the item
                        // already holds.
                        mint.addView(mint.dividerView)
                    }

                    // 更新分割线布局
                    val dividerLayoutParams =
                        mint.dividerView!!.layoutParams as LinearLayout.LayoutParams
                    // The icon-offset layout applies only when the icon exists, is VISIBLE and the
                    // resource flag allows it. For example, with a horizontal margin of 16, an
                    // after-icon margin of 8 and a 40px icon, the leading side gets 64px and the
                    // trailing side 16px. icon.width is 0 before layout, which leaves only the two
                    // margins.
                    if (icon != null && icon.visibility == View.VISIBLE && res.getBoolean(R.bool.th_list_item_divider_after_icon)) {
                        // 分割线放在 icon 后面
                        if (DeviceUtils.isRtl(mint.context)) {
                            // Right to left. Starts at right of item. Extends to icon view.
                            dividerLayoutParams.setMargins(
                                res.getDimensionPixelSize(R.dimen.th_list_item_margin_horizontal),
                                0,
                                res.getDimensionPixelSize(R.dimen.th_list_item_margin_horizontal) +
                                        res.getDimensionPixelSize(R.dimen.th_list_item_divider_margin_after_icon)
                                        + icon.width,
                                0
                            )
                        } else {
                            // Left to right. Starts at left of item. Extends to icon view.
                            dividerLayoutParams.setMargins(
                                res.getDimensionPixelSize(R.dimen.th_list_item_margin_horizontal) +
                                        res.getDimensionPixelSize(R.dimen.th_list_item_divider_margin_after_icon) +
                                        icon.width,
                                0,
                                res.getDimensionPixelSize(R.dimen.th_list_item_margin_horizontal),
                                0
                            )
                        }
                    } else {
                        // A missing, hidden or GONE icon, or a false flag, gives equal margins on
                        // both sides.
                        dividerLayoutParams.setMargins(
                            res.getDimensionPixelSize(R.dimen.th_list_item_margin_horizontal),
                            0,
                            res.getDimensionPixelSize(R.dimen.th_list_item_margin_horizontal),
                            0
                        )
                    }
                    // Reassigning layoutParams makes the view pick up the changed margins.
                    mint.dividerView!!.layoutParams = dividerLayoutParams
                    mint.dividerView!!.visibility =
                        View.VISIBLE
                } else {
                    // 禁用分割线
                    mint.dividerView?.setVisibility(View.GONE)
                }
                // Both branches finish with requestLayout and invalidate, so the show or hide
                // takes effect.
                mint.requestLayout()
                mint.invalidate()
            }
            5 -> {
                val player = (mTarget as MultiTypeHolder).config as AdConfig2
                val level = NumberUtil.value
                val engine = player.engine
                // The guard makes a repeated call with the same status silent. Event id 23 is sent
                // only on a real change, tagged 1 here, 3 for kind 6 and 7 for kind 8.
                if (engine.flagEnabled != mStatus) {
                    engine.flagEnabled = mStatus
                    engine.listeners.sendEvent(23, FlagEventDispatcher(mStatus, 1))
                }
            }
            6 -> {
                // Kind 6 reaches its engine through a TargetHolder and kind 8 through a
                // PlayerWrapper. The flag logic is the same in both.
                val player = (mTarget as TargetHolder<*>).mTarget as MediaPlayerFacade
                val label = MediaConstants.label
                val engine = player.engine
                if (engine.flagEnabled != mStatus) {
                    engine.flagEnabled = mStatus
                    engine.listeners.sendEvent(23, FlagEventDispatcher(mStatus, 3))
                }
            }
            7 -> {
                val controller = mTarget as BannerController
                // Any Throwable from the banner chain goes to ErrorLogger and is not rethrown from
                // run().
                try {
                    val renderer = controller.renderer
                    if (renderer != null) {
                        val state = renderer.state
                        // visible is recorded before the container check, so it is kept even when
                        // there is no container and refresh() runs instead.
                        state.visible = mStatus
                        val container = state.container
                        if (container != null) {
                            val tracker = container.tracker
                            if (mStatus) {
                                tracker.start()
                            } else {
                                tracker.stop()
                            }
                            // The tracker starts or stops whether or not the container is
                            // attached, but updateVisibility runs only while it is attached.
                            if (container.attached.get()) {
                                container.updateVisibility(mStatus)
                            }
                        } else {
                            state.refresh()
                        }
                    }
                } catch (ce: Throwable) {
                    ErrorLogger.log(ce)
                }
            }
            8 -> {
                val player = (mTarget as PlayerWrapper<*, *>).player as VideoPlayerFacade
                val level = VideoConstants.value
                val engine = player.engine
                if (engine.flagEnabled != mStatus) {
                    engine.flagEnabled = mStatus
                    engine.listeners.sendEvent(23, FlagEventDispatcher(mStatus, 7))
                }
            }
            9 -> {
                val presenter = mTarget as DramaDetailsPresenter
                val logger = DramaDetailsPresenter.logger
                // A null view, or one with a null context, skips the update, so nothing is changed
                // on a fragment that is not attached.
                val view = presenter.view as DramaDetailsFragment?
                if (view != null && view.context != null) {
                    view.updateFavoriteIcon(mStatus)
                    view.favorited = mStatus
                    // The click listener is attached again on every status update, using
                    // DetailsClickListener kind 2.
                    view.favoriteIcon.setOnClickListener(DetailsClickListener(view, 2))
                }
            }
            10 -> {
                val presenter = mTarget as DramaPlayPresenter
                val logger = DramaPlayPresenter.logger
                val view = presenter.view as DramaPlayView?
                if (view != null) {
                    // Unlike the other presenter branches, this one has no context check: any
                    // non-null view is cast straight to DramaPlayActivity.
                    val activity = view as DramaPlayActivity
                    activity.isFavorite = mStatus
                    activity.favoriteIcon.setImageResource(
                        if (mStatus) R.drawable.dr_icon_favorite_highlight else R.drawable.dr_icon_favorite
                    )
                    activity.favoriteButton.setOnClickListener(DramaPlayClickListener(activity, 3))
                }
            }
            11 -> {
                val presenter = mTarget as ForYouPlayerPresenter
                val logger = ForYouPlayerPresenter.logger
                val view = presenter.view as ForYouPlayerView?
                if (view != null && view.context != null) {
                    val fragment = view as ForYouPlayerFragment
                    // Without a dramaId, the icon, flag and listener all stay unchanged.
                    if (fragment.dramaId != null) {
                        if (mStatus) {
                            fragment.favoriteIcon.setImageResource(R.drawable.dr_icon_favorite_highlight)
                        } else {
                            fragment.favoriteIcon.setImageResource(R.drawable.dr_icon_favorite)
                        }
                        fragment.playerReady = mStatus
                        // The container's listener is replaced on each call, using
                        // ForYouClickListener kind 2.
                        fragment.favoriteContainer.setOnClickListener(ForYouClickListener(fragment, 2))
                    }
                }
            }
            else -> {
                val presenter = mTarget as GuessYouLikePresenter
                val logger = GuessYouLikePresenter.logger
                val view = presenter.view as GuessYouLikeView?
                if (view != null && view.context != null) {
                    val fragment = view as GuessYouLikeFragment
                    // This branch changes the favorite icon and also shows a short toast, which
                    // the other favorite branches do not.
                    if (mStatus) {
                        fragment.addToFavIcon.setImageResource(R.drawable.dr_icon_drama_exit_fav_h)
                        // requireContext is reached only after the context null check above.
                        Toast.makeText(fragment.requireContext(), R.string.dr_added_to_favorites, Toast.LENGTH_SHORT).show()
                    } else {
                        fragment.addToFavIcon.setImageResource(R.drawable.dr_icon_drama_exit_fav)
                        Toast.makeText(fragment.requireContext(), R.string.dr_removed_from_favorites, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

}
