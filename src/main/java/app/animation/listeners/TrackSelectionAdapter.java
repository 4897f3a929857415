/*
 * Feeds the player's track list to a selection menu, with mode choosing between two behaviours.
 * Mode 0 shows an automatic option row and mirrors a label into the player control's strings. Mode
 * 1 marks each track row and shows a none option. setTracks stores the list in j and updates the
 * control's x image, and the binding methods read that list.
 */
package app.animation.listeners;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.r1_2;

import java.util.List;

import app.dispatch2.ButtonActionClickListener;
import ul.k2_2;

import you.drama.shorts.R;

public final class TrackSelectionAdapter extends TrackAdapterBase {
    public final int mode;
    public final PlayerControlView playerControl;

    public TrackSelectionAdapter(PlayerControlView playerControl, int mode) {
        super(playerControl);
        this.mode = mode;
        this.playerControl = playerControl;
    }

    private final void clearLabel(String s) {
    }

    @Override
    public void bindTrackHolder(CheckableViewHolder holder, int position) {
        switch (mode) {
            case 1:
                super.bindTrackHolder(holder, position);
                // Row 0 is the option row, so track rows read j at position - 1. The marker view d
                // is VISIBLE (0) when the track's e flag is set and INVISIBLE (4) otherwise, so it
                // keeps its space.
                if (position > 0) {
                    TrackInfo info = (TrackInfo) j.get(position - 1);
                    View view = holder.d;
                    ow.r0_2 track = info.track;
                    int trackIndex = info.trackIndex;
                    view.setVisibility(track.e[trackIndex] ? 0 : 4);
                }
                return;
            default:
                super.bindTrackHolder(holder, position);
                return;
        }
    }

    @Override
    public final void bindOptionHolder(CheckableViewHolder holder) {
        switch (mode) {
            case 0:
                {
                    holder.c.setText(R.string.exo_track_selection_auto);
                    ow.h0_2 player = playerControl.k0;
                    player.getClass();
                    // The auto row's marker shows only when the player's y0 parameters hold no s
                    // entry for any group in this list.
                    boolean containsSelected = containsSelectedTrack(((vw.s_2) player).y0());
                    holder.d.setVisibility(containsSelected ? 4 : 0);
                    holder.itemView.setOnClickListener(new ButtonActionClickListener(this, 8));
                    return;
                }
            default:
                {
                    holder.c.setText(R.string.exo_track_selection_none);
                    int visible = 0;
                    int index = 0;
                    int noneVisible;
                    // The none row's marker shows only when no track in j has its e flag set; an
                    // empty list counts as none, so it shows.
                    while (true) {
                        if (index >= j.size()) {
                            noneVisible = 1;
                            break;
                        }
                        TrackInfo info = (TrackInfo) j.get(index);
                        ow.r0_2 track = info.track;
                        int trackIndex = info.trackIndex;
                        if (track.e[trackIndex]) {
                            noneVisible = 0;
                            break;
                        }
                        index++;
                    }
                    holder.d.setVisibility(noneVisible == 0 ? 4 : visible);
                    holder.itemView.setOnClickListener(new ButtonActionClickListener(this, 10));
                    return;
                }
        }
    }

    @Override
    public final void setSecondaryLabel(String s) {
        switch (mode) {
            case 0:
                ((String[]) playerControl.g.k)[1] = s;
                return;
            default:
                return;
        }
    }

    public boolean containsSelectedTrack(kx.h_2 parameters) {
        // Returns true at the first track whose group b is a key of s; an empty list gives false.
        for (int index = 0; index < j.size(); index++) {
            ow.m0_2 group = ((TrackInfo) j.get(index)).track.b;
            if (parameters.s.containsKey(group)) {
                return true;
            }
        }
        return false;
    }

    public void setTracks(List tracks) {
        PlayerControlView playerControl = this.playerControl;
        ImageView imageView = playerControl.x;
        int anySelected = 0;
        // The size comes from the k2_2 field e, so the list passed in must be a k2_2. The icon and
        // description pairs c0/e0 or d0/f0 are chosen by whether any entry has its e flag set.
        for (int index = 0; index < ((k2_2) tracks).e; index++) {
            TrackInfo info = (TrackInfo) ((k2_2) tracks).get(index);
            ow.r0_2 track = info.track;
            int trackIndex = info.trackIndex;
            if (track.e[trackIndex]) {
                anySelected = 1;
                break;
            }
        }
        if (imageView != null) {
            imageView.setImageDrawable(anySelected != 0 ? playerControl.c0 : playerControl.d0);
            imageView.setContentDescription(anySelected != 0 ? playerControl.e0 : playerControl.f0);
        }
        // The list is stored after the icon update, and later bindings read it from here.
        this.j = tracks;
    }

    @Override
    public void onBindViewHolder(r1_2 holder, int position) {
        // Mode 1 binds every row through bindTrackHolder; other modes defer to the base class.
        switch (mode) {
            case 1:
                bindTrackHolder((CheckableViewHolder) holder, position);
                return;
            default:
                super.onBindViewHolder(holder, position);
                return;
        }
    }
}
