/*
 * Holds the views of one carousel slide card, found once by id when the holder is created. It also
 * records the drama id of the current bind, which the adapter sets on every bind.
 */
package app.carousel;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevel.ui.view.CyteVelCarouselPreviewPlayerView;

import you.drama.shorts.R;

public final class SlideViewHolder extends RecyclerView.ViewHolder {
  public final FrameLayout cardContainer;

  public final FrameLayout chromeContainer;

  public final ImageView coverImage;
  public final TextView titleText;
  public final LinearLayout tagsContainer;
  public final ImageView playButton;
  public final ImageView muteButton;
  public final CyteVelCarouselPreviewPlayerView previewPlayer;

  // Id of the drama currently bound to this holder.
  public String dramaId;

  /**
   * Every lookup runs against the inflated card, so the layout must contain all eight ids. A
   * missing id leaves its field null.
   */
  public SlideViewHolder(@NonNull View itemView) {
    super(itemView);
    cardContainer = itemView.findViewById(R.id.fl_you_drama_carousel_card);
    chromeContainer = itemView.findViewById(R.id.fl_you_drama_carousel_chrome);
    coverImage = itemView.findViewById(R.id.iv_cover);
    titleText = itemView.findViewById(R.id.tv_title);
    tagsContainer = itemView.findViewById(R.id.ll_tags);
    playButton = itemView.findViewById(R.id.iv_play);
    muteButton = itemView.findViewById(R.id.iv_mute);
    previewPlayer = itemView.findViewById(R.id.view_preview_player);
  }
}
