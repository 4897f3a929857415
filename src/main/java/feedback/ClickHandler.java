/*
 * Handles a tap on a feedback topic row by toggling that topic in the adapter's shared selection
 * map, then redrawing the row and refreshing the submit button. The owner, target and extra
 * objects are cast according to type; only type 0 is handled, and any other type does nothing.
 */
package feedback;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.FragmentActivity;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.welvelix.feedback.model.FeedbackTopicInfo;
import com.welvelix.feedback.ui.activity.AdvancedFeedbackActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;


import you.drama.shorts.R;

public final class ClickHandler implements View.OnClickListener {
  public final int type;

  public final Object owner;

  public final Object target;

  public final Object extra;

  public ClickHandler(Object owner, Object target, Object extra, int type) {
    this.type = type;
    this.owner = owner;
    this.target = target;
    this.extra = extra;
  }

  @Override
  public final void onClick(View view) {
    switch (this.type) {
      case 0:
        TopicAdapter topicAdapter = (TopicAdapter) this.owner;
        FeedbackTopicViewHolder feedbackTopicViewHolder = (FeedbackTopicViewHolder) this.target;
        FeedbackTopicInfo feedbackTopicInfo = (FeedbackTopicInfo) this.extra;
        String topicId = feedbackTopicInfo.topicId;
        HashMap selectedTopics = topicAdapter.selectedTopics;
        int bindingAdapterPosition = feedbackTopicViewHolder.getBindingAdapterPosition();
        // A position of -1 means the holder is no longer bound to an adapter item, so the tap is
        // ignored rather than redrawing the wrong row.
        if (bindingAdapterPosition != -1) {
          // remove returns null when the topic was not selected, so a single call deselects a
          // present topic, and the put selects an absent one.
          if (selectedTopics.remove(topicId) == null) {
            selectedTopics.put(topicId, feedbackTopicInfo);
          }
          topicAdapter.notifyItemChanged(bindingAdapterPosition);
          AdvancedFeedbackActivity.updateSubmitButton(topicAdapter.activity);
          return;
        }
        return;
    }
  }
}
