/*
 * Grid card holder that adds a preview container found by id, plus the player, drama and id that
 * GridAutoplayAdapter sets on bind, creates in startPreview and clears on recycle.
 */
package app.drama.shorts;

import android.view.View;
import android.widget.FrameLayout;

import app.content.model.ContentItem;
import app.drama.adapter.DramaItemViewHolder;

import com.cytevel.ui.view.CyteVelCarouselPreviewPlayerView;

import you.drama.shorts.R;

public final class GridAutoplayHolder extends DramaItemViewHolder {
    public final FrameLayout previewContainer;
    public CyteVelCarouselPreviewPlayerView player;
    public ContentItem drama;
    public String dramaId;

    public GridAutoplayHolder(GridAutoplayAdapter adapter, View view) {
        super(adapter, view);
        this.previewContainer = (FrameLayout) view.findViewById(R.id.fl_preview_container);
    }
}
