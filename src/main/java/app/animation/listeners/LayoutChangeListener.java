/*
 * Reacts to layout changes of a view on behalf of an owner chosen by the kind code. Popup owners
 * re-place a showing popup after a resize. Helper-based controls recompute a space flag from their
 * child views. A preload holder replaces its job with one built from the new bounds. A feedback
 * screen scrolls when its layout shrinks, and a carousel layout manager posts work on resize.
 * Follow-up work is posted to the view rather than run inside the callback. The target must have
 * the type its kind expects, or the cast throws ClassCastException.
 */
package app.animation.listeners;

import android.view.View;
import android.widget.PopupWindow;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.welvelix.feedback.ui.activity.AdvancedFeedbackActivity;

import app.click.CarouselControlView;
import app.click.CarouselLayoutRunnable;
import app.click.OverlayControlView;
import app.runnables.PreloadHolder;
import analytics.TaskRunnable;
import app.controls.Cancellable;
import w20.g2_2;
import w20.y1_2;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    /**
     * Kinds 0, 3 and 7 handle popups; 1, 4 and any unlisted value compute the space flag; 2, 5 and
     * 6 each have a single owner type.
     */
    public final int kind;
    public final Object target;

    public LayoutChangeListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int kind = this.kind;
        // Stays 0 and stands for an unchanged width in the space-flag branches.
        int none = 0;
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    PlayerControlView controlView = (PlayerControlView) target;
                    // The same margin m is used on both axes when placing the popup.
                    int margin = controlView.m;
                    PopupWindow popup = controlView.l;
                    // Only a real change of width or height counts. A pure move with the same
                    // size, or a popup that is not showing, leaves the popup alone.
                    if ((right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) && popup.isShowing()) {
                        // q is called before the popup's size is read for the new offsets.
                        controlView.q();
                        // Width and height of -1 keep the popup's current size. x is the control
                        // width minus popup width minus margin, and y lifts the popup by its own
                        // height plus margin. With a 1080-wide control, a 400-wide popup and
                        // margin 16, x = 664; a 300-tall popup gives y = -316.
                        popup.update(view, controlView.getWidth() - popup.getWidth() - margin, -popup.getHeight() - margin, -1, -1);
                    }
                    return;
                }
            case 1:
                {
                    CarouselHelper helper = (CarouselHelper) target;
                    // The cast requires the helper's x to be a PlayerControlView. The
                    // unlisted-kind branch runs the same computation against a Cancellable.
                    View container = (PlayerControlView) helper.x;
                    // Usable container size excludes the container's own padding.
                    int containerWidth = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
                    int containerHeight = container.getHeight() - container.getPaddingBottom() - container.getPaddingTop();
                    View startView = helper.c;
                    int startViewSize = CarouselHelper.c(startView);
                    int startPadding;
                    if (startView != null) {
                        int paddingLeft = startView.getPaddingLeft();
                        startPadding = startView.getPaddingRight() + paddingLeft;
                    } else {
                        startPadding = 0;
                    }
                    // Start view width from c, minus its horizontal padding.
                    int startAvailable = startViewSize - startPadding;
                    int startHeight;
                    if (startView == null) {
                        startHeight = 0;
                    } else {
                        // Heights include vertical margins when the layout params carry them;
                        // other params contribute the bare height, and a null view counts as zero.
                        startHeight = startView.getHeight();
                        android.view.ViewGroup.LayoutParams layoutParams = startView.getLayoutParams();
                        if (layoutParams instanceof android.view.ViewGroup.MarginLayoutParams) {
                            android.view.ViewGroup.MarginLayoutParams params = (android.view.ViewGroup.MarginLayoutParams) layoutParams;
                            startHeight += params.topMargin + params.bottomMargin;
                        }
                    }
                    int startVerticalPadding;
                    if (startView != null) {
                        int paddingTop = startView.getPaddingTop();
                        startVerticalPadding = startView.getPaddingBottom() + paddingTop;
                    } else {
                        startVerticalPadding = 0;
                    }
                    // Inner height subtracts the start view's vertical padding from its
                    // margin-inclusive height.
                    int startInnerHeight = startHeight - startVerticalPadding;
                    int endSize = CarouselHelper.c(helper.i);
                    // Widest requirement: the start view's inner width, or the i and k sizes side
                    // by side, whichever is larger.
                    int maxWidth = Math.max(startAvailable, CarouselHelper.c(helper.k) + endSize);
                    View endView = helper.d;
                    int endHeight;
                    if (endView == null) {
                        endHeight = 0;
                    } else {
                        endHeight = endView.getHeight();
                        android.view.ViewGroup.LayoutParams layoutParams = endView.getLayoutParams();
                        if (layoutParams instanceof android.view.ViewGroup.MarginLayoutParams) {
                            android.view.ViewGroup.MarginLayoutParams params = (android.view.ViewGroup.MarginLayoutParams) layoutParams;
                            endHeight += params.topMargin + params.bottomMargin;
                        }
                    }
                    boolean fits;
                    // The flag is false only when the container is strictly wider than maxWidth
                    // and strictly taller than twice the end height plus the start inner height.
                    // Example: width 600 against maxWidth 500 passes, and height 300 against 2 ×
                    // 80 + 120 = 280 passes, so the flag is false; a height of 280 would make it
                    // true.
                    if (containerWidth > maxWidth && containerHeight > endHeight * 2 + startInnerHeight) {
                        fits = false;
                    } else {
                        fits = true;
                    }
                    // Runnable 1 is posted only when the flag flips, so repeated layouts with the
                    // same outcome post nothing.
                    if (helper.u != fits) {
                        helper.u = fits;
                        // Posting defers the work until after this layout callback returns.
                        view.post(new StringHashMixer(helper, 1));
                    }
                    int changed = right - left != oldRight - oldLeft ? 1 : none;
                    // This reads the flag just stored, so a flip to false together with a width
                    // change posts runnable 1 and then runnable 2. Height changes alone never post
                    // runnable 2.
                    if (!helper.u && changed != 0) {
                        view.post(new StringHashMixer(helper, 2));
                    }
                    return;
                }
            case 2:
                {
                    PreloadHolder holder = (PreloadHolder) target;
                    // Any previous job in d receives b(null) before d is replaced by a job built
                    // from the holder and the new left, top, right and bottom.
                    y1_2 job = (g2_2) holder.d;
                    if (job != null) {
                        job.b(null);
                    }
                    holder.d = w20.k0_2.t((e20.a_2) holder.c, null, null,
                            new com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.e0_2(holder, left, top, right,
                            bottom, null), 3);
                    return;
                }
            case 3:
                {
                    // Same popup re-placement as kind 0, with OverlayControlView's t, s and u in
                    // place of m, l and q.
                    OverlayControlView overlay = (OverlayControlView) target;
                    int margin = overlay.t;
                    PopupWindow popup = overlay.s;
                    if ((right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) && popup.isShowing()) {
                        // u is called before the popup's size is read, as q is in kind 0.
                        overlay.u();
                        popup.update(view, overlay.getWidth() - popup.getWidth() - margin, -popup.getHeight() - margin, -1, -1);
                    }
                    return;
                }
            case 4:
                {
                    CarouselControlView control = (CarouselControlView) target;
                    // Same space computation as kind 1 on a CarouselControlView: container a,
                    // start d, end e, widths from j and l, flag B, with CarouselLayoutRunnable
                    // kinds 1 and 2 posted instead.
                    View container = control.a;
                    int containerWidth = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
                    int containerHeight = container.getHeight() - container.getPaddingBottom() - container.getPaddingTop();
                    View startView = control.d;
                    int startViewSize = CarouselControlView.c(startView);
                    int startPadding;
                    if (startView != null) {
                        int paddingLeft = startView.getPaddingLeft();
                        startPadding = startView.getPaddingRight() + paddingLeft;
                    } else {
                        startPadding = 0;
                    }
                    int startAvailable = startViewSize - startPadding;
                    int startHeight;
                    if (startView == null) {
                        startHeight = 0;
                    } else {
                        startHeight = startView.getHeight();
                        android.view.ViewGroup.LayoutParams layoutParams = startView.getLayoutParams();
                        if (layoutParams instanceof android.view.ViewGroup.MarginLayoutParams) {
                            android.view.ViewGroup.MarginLayoutParams params = (android.view.ViewGroup.MarginLayoutParams) layoutParams;
                            startHeight += params.topMargin + params.bottomMargin;
                        }
                    }
                    int startVerticalPadding;
                    if (startView != null) {
                        int paddingTop = startView.getPaddingTop();
                        startVerticalPadding = startView.getPaddingBottom() + paddingTop;
                    } else {
                        startVerticalPadding = 0;
                    }
                    int startInnerHeight = startHeight - startVerticalPadding;
                    int endSize = CarouselControlView.c(control.j);
                    int maxWidth = Math.max(startAvailable, CarouselControlView.c(control.l) + endSize);
                    View endView = control.e;
                    int endHeight;
                    if (endView == null) {
                        endHeight = 0;
                    } else {
                        endHeight = endView.getHeight();
                        android.view.ViewGroup.LayoutParams layoutParams = endView.getLayoutParams();
                        if (layoutParams instanceof android.view.ViewGroup.MarginLayoutParams) {
                            android.view.ViewGroup.MarginLayoutParams params = (android.view.ViewGroup.MarginLayoutParams) layoutParams;
                            endHeight += params.topMargin + params.bottomMargin;
                        }
                    }
                    boolean fits;
                    if (containerWidth > maxWidth && containerHeight > endHeight * 2 + startInnerHeight) {
                        fits = false;
                    } else {
                        fits = true;
                    }
                    if (control.B != fits) {
                        control.B = fits;
                        // Posted only on a flip of B, as kind 1 does for u.
                        view.post(new CarouselLayoutRunnable(control, 1));
                    }
                    int changed = right - left != oldRight - oldLeft ? 1 : none;
                    if (!control.B && changed != 0) {
                        view.post(new CarouselLayoutRunnable(control, 2));
                    }
                    return;
                }
            case 5:
                {
                    AdvancedFeedbackActivity activity = (AdvancedFeedbackActivity) target;
                    // Layout got shorter (e.g. keyboard shown): scroll down (130 = View.FOCUS_DOWN) while the field has focus.
                    if (bottom < oldBottom) {
                        if (activity.contactEditText.isFocused()) {
                            // fullScroll with FOCUS_DOWN jumps to the bottom of the scroll view's
                            // content.
                            activity.scrollView.fullScroll(130);
                        }
                    }
                    return;
                }
            case 6:
                {
                    // The manager is reached only through the posted runnable, never during the
                    // layout pass itself.
                    CarouselLayoutManager manager = (CarouselLayoutManager) target;
                    // Any width or height change posts TaskRunnable kind 4 for the manager; moves
                    // without a size change are ignored.
                    if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                        view.post(new TaskRunnable(manager, 4));
                    }
                    return;
                }
            case 7:
                {
                    // Same popup re-placement as kind 0, using Cancellable's m, l and p.
                    Cancellable cancellable = (Cancellable) target;
                    int margin = cancellable.m;
                    PopupWindow popup = cancellable.l;
                    if ((right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) && popup.isShowing()) {
                        cancellable.p();
                        popup.update(view, cancellable.getWidth() - popup.getWidth() - margin, -popup.getHeight() - margin, -1, -1);
                    }
                    return;
                }
            default:
                {
                    // Every unlisted kind lands here, so the target must be a CarouselHelper whose
                    // x is a Cancellable. Sizes come from d rather than c; the rest matches kind
                    // 1.
                    CarouselHelper helper = (CarouselHelper) target;
                    View container = (Cancellable) helper.x;
                    int containerWidth = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
                    int containerHeight = container.getHeight() - container.getPaddingBottom() - container.getPaddingTop();
                    View startView = helper.c;
                    int startViewSize = CarouselHelper.d(startView);
                    int startPadding;
                    if (startView != null) {
                        int paddingLeft = startView.getPaddingLeft();
                        startPadding = startView.getPaddingRight() + paddingLeft;
                    } else {
                        startPadding = 0;
                    }
                    int startAvailable = startViewSize - startPadding;
                    int startHeight;
                    if (startView == null) {
                        startHeight = 0;
                    } else {
                        startHeight = startView.getHeight();
                        android.view.ViewGroup.LayoutParams layoutParams = startView.getLayoutParams();
                        if (layoutParams instanceof android.view.ViewGroup.MarginLayoutParams) {
                            android.view.ViewGroup.MarginLayoutParams params = (android.view.ViewGroup.MarginLayoutParams) layoutParams;
                            startHeight += params.topMargin + params.bottomMargin;
                        }
                    }
                    int startVerticalPadding;
                    if (startView != null) {
                        int paddingTop = startView.getPaddingTop();
                        startVerticalPadding = startView.getPaddingBottom() + paddingTop;
                    } else {
                        startVerticalPadding = 0;
                    }
                    int startInnerHeight = startHeight - startVerticalPadding;
                    int endSize = CarouselHelper.d(helper.i);
                    int maxWidth = Math.max(startAvailable, CarouselHelper.d(helper.k) + endSize);
                    View endView = helper.d;
                    int endHeight;
                    if (endView == null) {
                        endHeight = 0;
                    } else {
                        endHeight = endView.getHeight();
                        android.view.ViewGroup.LayoutParams layoutParams = endView.getLayoutParams();
                        if (layoutParams instanceof android.view.ViewGroup.MarginLayoutParams) {
                            android.view.ViewGroup.MarginLayoutParams params = (android.view.ViewGroup.MarginLayoutParams) layoutParams;
                            endHeight += params.topMargin + params.bottomMargin;
                        }
                    }
                    boolean fits;
                    if (containerWidth > maxWidth && containerHeight > endHeight * 2 + startInnerHeight) {
                        fits = false;
                    } else {
                        fits = true;
                    }
                    if (helper.u != fits) {
                        helper.u = fits;
                        view.post(new StringHashMixer(helper, 1));
                    }
                    int changed = right - left != oldRight - oldLeft ? 1 : none;
                    if (!helper.u && changed != 0) {
                        // Both runnables come from StringHashMixer with kinds 1 and 2, as in kind
                        // 1.
                        view.post(new StringHashMixer(helper, 2));
                    }
                    return;
                }
        }
    }
}
