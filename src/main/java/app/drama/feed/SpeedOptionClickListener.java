/*
 * Handles a tap on one episode-range tab of DramaDetailsFragment. The previously selected tab
 * label goes back to the secondary colour and normal weight, and the tapped label becomes bold in
 * the primary colour. The range adapter is then refilled with an EpisodeItem for every episode
 * from rangeFrom through rangeTo. An item is selected when it is the current episode. It is locked
 * when the drama is paid, the user has no pro licence, and the number is at or past
 * paidLockEpisode.
 */
package app.drama.feed;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import app.drama.adapter.SectionAdapter;
import app.drama.list.DramaDetailsFragment;
import app.drama.model.EpisodeItem;

import java.util.ArrayList;

import you.drama.shorts.R;

public final class SpeedOptionClickListener implements View.OnClickListener {

    public final DramaDetailsFragment host;
    public final int rangeIndex;
    public final int rangeFrom;
    public final int rangeTo;

    public SpeedOptionClickListener(DramaDetailsFragment host, int rangeIndex, int rangeFrom, int rangeTo) {
        this.host = host;
        this.rangeIndex = rangeIndex;
        this.rangeFrom = rangeFrom;
        this.rangeTo = rangeTo;
    }

    @Override
    public final void onClick(View view) {
        DramaDetailsFragment dialog = this.host;
        // Tabs are tagged with their range index, so the old tab is found through selectedRange
        // before that field is overwritten below.
        View oldView = dialog.episodeRangeArea.findViewWithTag(dialog.selectedRange);
        TextView oldLabel = oldView.findViewById(R.id.tv_range);
        oldLabel.setTextColor(dialog.requireContext().getColor(R.color.text_common_color_second));
        oldLabel.setTypeface(null, Typeface.NORMAL);
        TextView newLabel = view.findViewById(R.id.tv_range);
        newLabel.setTextColor(dialog.requireContext().getColor(R.color.text_common_color_first));
        newLabel.setTypeface(null, Typeface.BOLD);
        dialog.selectedRange = this.rangeIndex;
        boolean isPaidDrama = dialog.paidDramaMode;

        ArrayList episodeList = new ArrayList();
        int i = this.rangeFrom;
        // The loop's upper bound is exclusive, so adding 1 makes rangeTo inclusive. For example,
        // rangeFrom 1 and rangeTo 30 give 30 items; with paidLockEpisode 10 on a paid drama
        // without a pro licence, episodes 10 through 30 are locked.
        int j = this.rangeTo + 1;

        while (i < j) {
            boolean isSelected = (i == dialog.currentEpisodeNumber);
            boolean isLocked = isPaidDrama && !dialog.proLicense && i >= dialog.paidLockEpisode;
            EpisodeItem episode = new EpisodeItem();
            episode.number = i;
            episode.selected = isSelected;
            episode.locked = isLocked;
            episodeList.add(episode);
            ++i;
        }

        SectionAdapter episodeAdapter = dialog.rangeAdapter;
        episodeAdapter.items = episodeList;
        episodeAdapter.notifyDataSetChanged();
    }
}
