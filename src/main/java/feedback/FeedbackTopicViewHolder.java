/*
 * View holder for one row of the feedback topic list. It inflates holder_feedback_topic without
 * attaching it to the parent, and keeps the row's name TextView.
 */
package feedback;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import views.ListUtils;

import you.drama.shorts.R;

public final class FeedbackTopicViewHolder extends RecyclerView.ViewHolder {
    public FeedbackTopicViewHolder(ViewGroup parent) {
        super(ListUtils.inflate(parent, R.layout.holder_feedback_topic, parent, false));
    }
    /**
     * Field initializers run after the super constructor, so itemView is already set when this
     * lookup runs.
     */
    public final TextView nameText = (TextView) itemView.findViewById(R.id.tv_name);
}
