/*
 * Routes clicks from many unrelated views through one listener class: the constructor fixes kind
 * and target, and onClick casts target to the type that kind implies and runs that branch. Kinds 0
 * and 2 apply the same logic to the staged per-group track entries of two TrackSelectionView
 * classes, then call selector.a(). Kind 1 toggles a date picker, 3 asks the privacy launcher to
 * show its activity, 4 runs a held Action if present, 5 posts messages through a controller, 6 may
 * cancel a dialog, 7 delegates to a(), and any other kind collapses a Toolbar's expanded item.
 */
package app.animation.listeners;

import android.content.res.TypedArray;
import android.os.Message;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.appcompat.widget.Toolbar;

import action.Action;
import action.ActionHolder;
import com.google.android.material.datepicker.k_2;
import app.click.g0_2;
import io.bidmachine.media3.ui.TrackSelectionView;
import m.f_2;
import ow.m0_2;
import ow.n0;
import ow.r0_2;
import privacy.PrivacyHost;
import q.b_2;
import qk.d_2;

import java.util.ArrayList;
import java.util.HashMap;

import s.n2_2;

import ul.q0_2;

import y4.e1_2;
import y4.f1_2;
import y4.j1_2;

// Shared click listener; kind selects which target type is handled.
public final class ClickDispatcher2 implements View.OnClickListener {
    public final int kind;
    /**
     * Cast in onClick according to kind; a target whose type does not match kind throws
     * ClassCastException at click time, not at construction.
     */
    public final Object target;

    public ClickDispatcher2(Object payload, int code) {
        this.kind = code;
        this.target = payload;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                TrackSelectionView selector = (TrackSelectionView)target;
                HashMap stagedSelections = selector.h;
                // Clicking selector.d or selector.e wipes every staged entry and sets m to true or
                // false respectively; any other view is treated as a track row.
                if (v == selector.d) {
                    selector.m = true;
                    stagedSelections.clear();
                } else if (v == selector.e) {
                    selector.m = false;
                    stagedSelections.clear();
                } else {
                    selector.m = false;
                    TrackTag trackTag = (TrackTag) v.getTag();
                    // Throws NullPointerException when the clicked row has no tag, before the
                    // staged map is touched.
                    trackTag.getClass();
                    r0_2 trackGroup = trackTag.group;
                    m0_2 groupKey = trackGroup.b;
                    int trackIndex = trackTag.trackIndex;
                    n0 groupOverride = (n0)stagedSelections.get(groupKey);
                    // No entry yet for this group: unless selector.j is set, entries for other
                    // groups are dropped first, so at most one group stays staged; the group then
                    // gets a one-track entry.
                    if (groupOverride == null) {
                        if (!selector.j && stagedSelections.size() > 0) {
                            stagedSelections.clear();
                        }
                        stagedSelections.put(groupKey, new n0(groupKey, q0_2.z(trackIndex)));
                    } else {
                        ArrayList trackIndices = new ArrayList(groupOverride.b);
                        boolean isEnabled = ((CheckedTextView) v).isChecked();
                        // A checked track is removed only when the group allows several tracks; a
                        // checked track in a single-choice group is left as is, so that click
                        // changes nothing.
                        boolean isEditable = selector.i && trackGroup.c;
                        boolean isInclusive = isEditable || (selector.j && selector.g.size() > 1);
                        if (isEnabled && isInclusive) {
                            // The Object cast makes remove match by value; remove(int) would
                            // delete by position instead. Example: indices [1, 3], tapping checked
                            // track 3 leaves [1]; tapping track 1 next empties the list and the
                            // group entry is removed.
                            trackIndices.remove((Object)trackIndex);
                            if (trackIndices.isEmpty()) {
                                stagedSelections.remove(groupKey);
                            } else {
                                stagedSelections.put(groupKey, new n0(groupKey, trackIndices));
                            }
                        } else if (!isEnabled) {
                            // An unchecked track is appended when the group is editable; otherwise
                            // it replaces the group's whole selection.
                            if (isEditable) {
                                trackIndices.add(trackIndex);
                                stagedSelections.put(groupKey, new n0(groupKey, trackIndices));
                            } else {
                                stagedSelections.put(groupKey, new n0(groupKey, q0_2.z(trackIndex)));
                            }
                        }
                    }
                }
                // Runs on every path, including clicks that change nothing, so it always sees the
                // final staged map.
                selector.a();
                break;
            }
            case 1:
                k_2 datePicker = (k_2)target;
                int filter = datePicker.f;
                // Only the values 1 and 2 swap; any other f is left unchanged, yet w still runs
                // with the current view.
                if (filter == 2) {
                    datePicker.v(1);
                } else if (filter == 1) {
                    datePicker.v(2);
                }
                datePicker.w(datePicker.getView());
                break;
            // Same rules as kind 0, applied to the other TrackSelectionView class with its own tag
            // and entry types.
            case 2: {
                androidx.media3.ui.TrackSelectionView selector = (androidx.media3.ui.TrackSelectionView)target;
                HashMap stagedSelections = selector.h;
                if (v == selector.d) {
                    selector.m = true;
                    stagedSelections.clear();
                } else if (v == selector.e) {
                    selector.m = false;
                    stagedSelections.clear();
                } else {
                    selector.m = false;
                    g0_2 trackTag = (g0_2)v.getTag();
                    trackTag.getClass();
                    j1_2 trackGroup = trackTag.a;
                    e1_2 groupKey = trackGroup.b;
                    int trackIndex = trackTag.b;
                    f1_2 groupOverride = (f1_2)stagedSelections.get(groupKey);
                    if (groupOverride == null) {
                        if (!selector.j && !stagedSelections.isEmpty()) {
                            stagedSelections.clear();
                        }
                        stagedSelections.put(groupKey, new f1_2(groupKey, q0_2.z(trackIndex)));
                    } else {
                        ArrayList trackIndices = new ArrayList(groupOverride.b);
                        boolean isEnabled = ((CheckedTextView) v).isChecked();
                        boolean isEditable = selector.i && trackGroup.c;
                        boolean isInclusive = isEditable || (selector.j && selector.g.size() > 1);
                        if (isEnabled && isInclusive) {
                            trackIndices.remove((Object)trackIndex);
                            if (trackIndices.isEmpty()) {
                                stagedSelections.remove(groupKey);
                            } else {
                                stagedSelections.put(groupKey, new f1_2(groupKey, trackIndices));
                            }
                        } else if (!isEnabled) {
                            if (isEditable) {
                                trackIndices.add(trackIndex);
                                stagedSelections.put(groupKey, new f1_2(groupKey, trackIndices));
                            } else {
                                stagedSelections.put(groupKey, new f1_2(groupKey, q0_2.z(trackIndex)));
                            }
                        }
                    }
                }
                selector.a();
                break;
            }
            case 3:
                ((PrivacyHost)target).privacyLauncher.showPrivacyActivity();
                break;
            case 4:
                Action action = ((ActionHolder)target).action;
                if (action != null) {
                    action.execute();
                }
                break;
            case 5:
                f_2 controller = (f_2)target;
                Message message = null;
                // At most one stored message is sent, chosen by which view was clicked;
                // Message.obtain(Message) sends a copy, so the stored template survives for later
                // clicks. An unmatched view or a null stored message sends none.
                if (v == controller.i && controller.k != null) {
                    message = Message.obtain(controller.k);
                } else if (v == controller.l_3 && controller.n != null) {
                    message = Message.obtain(controller.n);
                } else if (v == controller.o && controller.q != null) {
                    message = Message.obtain(controller.q);
                }
                if (message != null) {
                    message.sendToTarget();
                }
                // Sent on every click, whether or not a button message went out.
                controller.E.obtainMessage(1, controller.b).sendToTarget();
                break;
            case 6:
                d_2 dialog = (d_2)target;
                if (dialog.l && dialog.isShowing()) {
                    // The windowCloseOnTouchOutside theme attribute is read once and cached in m,
                    // with n marking it as read; it defaults to true when the theme does not set
                    // it.
                    if (!dialog.n) {
                        TypedArray attributes = dialog.getContext().obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                        dialog.m = attributes.getBoolean(0, true);
                        // A TypedArray must be recycled once its values are read.
                        attributes.recycle();
                        dialog.n = true;
                    }
                    if (dialog.m) {
                        dialog.cancel();
                    }
                }
                break;
            case 7:
                ((b_2)target).a();
                break;
            // Every kind not matched above, including negative values, reaches this Toolbar
            // branch.
            default:
                r.n collapseItem;
                n2_2 state = ((Toolbar)target).N;
                if (state == null) {
                    collapseItem = null;
                } else {
                    collapseItem = state.c;
                }
                // Nothing happens when the toolbar has no state or no expanded item.
                if (collapseItem != null) {
                    collapseItem.collapseActionView();
                    break;
                }
                break;
        }
    }
}
