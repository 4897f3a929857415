/*
 * Feeds feedback topics to a RecyclerView and tracks the selected ones in a map keyed by topic id.
 * ClickHandler toggles entries in that map, and FeedbackClickListener reads it for its submit
 * check. Each bind marks the row selected from the map and attaches a fresh click handler.
 */
package feedback;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.feedback.model.FeedbackTopicInfo;
import com.welvelix.feedback.ui.activity.AdvancedFeedbackActivity;

import java.util.ArrayList;
import java.util.HashMap;

public final class TopicAdapter extends RecyclerView.Adapter {
  public final AdvancedFeedbackActivity activity;

  public final ArrayList topics;

  public final HashMap<String, FeedbackTopicInfo> selectedTopics;

  public TopicAdapter(AdvancedFeedbackActivity advancedFeedbackActivity) {
    ArrayList arrayList = new ArrayList();
    this.topics = arrayList;
    this.selectedTopics = new HashMap();
    this.activity = advancedFeedbackActivity;
  }

  @Override
  public final int getItemCount() {
    return this.topics.size();
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    FeedbackTopicViewHolder feedbackTopicViewHolder = (FeedbackTopicViewHolder) holder;
    FeedbackTopicInfo feedbackTopicInfo = (FeedbackTopicInfo) this.topics.get(position);
    feedbackTopicViewHolder.nameText.setText(feedbackTopicInfo.topicName);
    // Selection is keyed by topic id rather than position, so a topic stays selected wherever it
    // appears in the list.
    feedbackTopicViewHolder.nameText.setSelected(this.selectedTopics.containsKey(feedbackTopicInfo.topicId));
    // A new listener is made on every bind, so it always refers to the holder and topic currently
    // shown.
    feedbackTopicViewHolder.itemView.setOnClickListener(new ClickHandler(this, feedbackTopicViewHolder, feedbackTopicInfo, 0));
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    return new FeedbackTopicViewHolder(viewGroup);
  }
}
