package com.welvelix.feedback.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.welvelix.feedback.model.FeedbackTopicInfo;

import java.util.List;

/**
 * A list of feedback topics of which one is chosen. Subclasses inflate the rows and mark the
 * chosen one.
 */
public abstract class BaseOptionsList extends LinearLayout implements View.OnClickListener {

    public interface OnOptionSelectedListener {
        void onOptionSelected(FeedbackTopicInfo option, int index);
    }

    public List<FeedbackTopicInfo> optionItems;
    public int selectedIndex = -1;
    public OnOptionSelectedListener optionSelectedListener;

    public BaseOptionsList(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateContent();
    }

    public abstract void inflateContent();

    public abstract void updateOptions();

    public abstract void setOptionItemSelected(View optionView);

    public abstract void setOptionItemAsUnselected(View optionView);

    public void setOptionSelectedListener(OnOptionSelectedListener listener) {
        this.optionSelectedListener = listener;
    }

    public void setFeedbackTypeInfos(int selectedIndex, List<FeedbackTopicInfo> infos) {
        this.selectedIndex = selectedIndex;
        this.optionItems = infos;
        updateOptions();
    }

    public List<FeedbackTopicInfo> getFeedbackTypeInfos() {
        return optionItems;
    }

    public FeedbackTopicInfo getSelectedFeedbackTypeInfo() {
        List<FeedbackTopicInfo> infos = optionItems;
        return infos != null && selectedIndex >= 0 && selectedIndex < infos.size() ? infos.get(selectedIndex) : null;
    }
}
