/*
 * Holds one image row of a feedback list, with the image and its delete button looked up from the
 * inflated layout.
 */
package feedback;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import views.ListUtils;

import you.drama.shorts.R;

public final class ImageViewHolder extends RecyclerView.ViewHolder {

  /**
   * Field initializers run after the super constructor, so itemView is already set when these
   * lookups run.
   */
  public final ImageView image = (ImageView) this.itemView.findViewById(R.id.iv_image);

  public final ImageView deleteButton = (ImageView) this.itemView.findViewById(R.id.iv_delete);

  public ImageViewHolder(ViewGroup viewGroup) {
    super(ListUtils.inflate(viewGroup, R.layout.holder_feedback_image, viewGroup, false));
  }
}
