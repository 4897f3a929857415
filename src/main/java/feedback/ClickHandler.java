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
import com.welvelix.framework.ui.activity.BaseAboutActivity;
import com.welvelix.framework.ui.activity.MiscInfoActivity;
import com.cytevel.ui.activities.DeveloperActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import ui.AlertDialog2;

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
        if (bindingAdapterPosition != -1) {
          if (selectedTopics.remove(topicId) == null) {
            selectedTopics.put(topicId, feedbackTopicInfo);
          }
          topicAdapter.notifyItemChanged(bindingAdapterPosition);
          AdvancedFeedbackActivity.updateSubmitButton(topicAdapter.activity);
          return;
        }
        return;
      case 1:
        BaseAboutActivity.DeveloperDoorDialogFragment fragment = (BaseAboutActivity.DeveloperDoorDialogFragment) this.owner;
        MaterialEditText materialEditText = (MaterialEditText) this.target;
        AlertDialog2 dialog = (AlertDialog2) this.extra;
        String input = materialEditText.getText().toString();
        String hash = null;
        if (!TextUtils.isEmpty(input)) {
          if (input != null) {
            String algorithm = null;
            try {
              byte[] bytes = input.getBytes();
              algorithm = "SHA-1";
              byte[] digest = MessageDigest.getInstance("SHA-1").digest(bytes);
              algorithm = "";
              byte[] digest2 = MessageDigest.getInstance("").digest(bytes);
              hash = BaseAboutActivity.DeveloperDoorDialogFragment.bytesToString(digest) + BaseAboutActivity.DeveloperDoorDialogFragment.bytesToString(digest2);
            } catch (NoSuchAlgorithmException e) {
              BaseAboutActivity.logger.error("Failed to encode string because of missing algorithm: " + algorithm, null);
            }
          }
          if (hash.equals("")) {
            SharedPreferences sharedPreferences = fragment.getActivity().getSharedPreferences("framework_config", 0);
            SharedPreferences.Editor edit = sharedPreferences == null ? null : sharedPreferences.edit();
            if (edit != null) {
              edit.putBoolean("developer_door_opened", true);
              edit.apply();
            }
            FragmentActivity activity = fragment.getActivity();
            ((BaseAboutActivity) fragment.requireActivity()).getClass();
            fragment.startActivity(new Intent(activity, DeveloperActivity.class));
            dialog.dismiss();
            return;
          }
        }
        materialEditText.startAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.th_shake));
        return;
      default:
        MiscInfoActivity.VersionCodeDialogFragment versionFragment = (MiscInfoActivity.VersionCodeDialogFragment) this.owner;
        MaterialEditText materialEditText2 = (MaterialEditText) this.target;
        AlertDialog2 versionDialog = (AlertDialog2) this.extra;
        String versionText = materialEditText2.getText().toString();
        if (TextUtils.isEmpty(versionText)) {
          materialEditText2.startAnimation(AnimationUtils.loadAnimation(versionFragment.getActivity(), R.anim.th_shake));
          return;
        }
        net.pubnative.lite.sdk.a_2.q("version code: ", versionText, MiscInfoActivity.logger);
        try {
          int parsedVersion = Integer.parseInt(versionText);
          SharedPreferences sharedPreferences2 = versionFragment.getActivity().getSharedPreferences("framework_config", 0);
          SharedPreferences.Editor edit2 = sharedPreferences2 == null ? null : sharedPreferences2.edit();
          if (edit2 != null) {
            edit2.putInt("FreshInstallVersionCode", parsedVersion);
            edit2.apply();
          }
          ((MiscInfoActivity) versionFragment.getActivity()).refresh();
          versionDialog.dismiss();
          return;
        } catch (NumberFormatException e) {
          materialEditText2.startAnimation(AnimationUtils.loadAnimation(versionFragment.getActivity(), R.anim.th_shake));
          return;
        }
    }
  }
}
