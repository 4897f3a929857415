package app.drama.feed;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import app.drama.adapter.SectionAdapter;
import app.drama.model.EpisodeItem;

import java.util.ArrayList;

import you.drama.shorts.R;

/**
 * Switches the visible episode range and rebuilds the episode list for it.
 */
public final class SpeedOptionClickListener implements View.OnClickListener {

    public final DramaDetailsSheet host;
    public final int rangeIndex;
    public final int rangeFrom;
    public final int rangeTo;

    public SpeedOptionClickListener(DramaDetailsSheet host, int rangeIndex, int rangeFrom, int rangeTo) {
        this.host = host;
        this.rangeIndex = rangeIndex;
        this.rangeFrom = rangeFrom;
        this.rangeTo = rangeTo;
    }

    @Override
    public final void onClick(View view) {
        DramaDetailsSheet dialog = this.host;
        // Precondition: a view tagged with the currently selected rangeIndex must exist inside
        // episodesRangeLayout.
        View oldView = dialog.episodesRangeLayout.findViewWithTag(dialog.rangeIndex);
        TextView oldLabel = oldView.findViewById(R.id.tv_range);
        oldLabel.setTextColor(dialog.requireContext().getColor(R.color.text_common_color_third));
        oldLabel.setTypeface(null, Typeface.NORMAL);
        TextView newLabel = view.findViewById(R.id.tv_range);
        newLabel.setTextColor(dialog.requireContext().getColor(R.color.text_common_color_first));
        newLabel.setTypeface(null, Typeface.BOLD);
        dialog.rangeIndex = this.rangeIndex;
        boolean isPaidDrama = dialog.paidDramaMode;

        ArrayList episodeList = new ArrayList();
        int i = this.rangeFrom;
        // rangeTo is inclusive. A range from 1 to 30 yields 30 items.
        int j = this.rangeTo + 1;

        while (i < j) {
            boolean isSelected = (i == dialog.currentEpisode);
            // An episode is locked only for paid dramas without a pro licence, from lockEpisode
            // onward. With lockEpisode 10, episodes 10 to 30 are locked.
            boolean isLocked = isPaidDrama && !dialog.proLicense && i >= dialog.lockEpisode;
            EpisodeItem episode = new EpisodeItem();
            episode.number = i;
            episode.selected = isSelected;
            episode.locked = isLocked;
            episodeList.add(episode);
            ++i;
        }

        SectionAdapter episodeAdapter = dialog.episodeAdapter;
        episodeAdapter.items = episodeList;
        episodeAdapter.notifyDataSetChanged();
    }
}
