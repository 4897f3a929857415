/*
 * Renders feedback topics as radio-style rows inside a container taken from an inflated layout,
 * and tracks which row is chosen. inflateContent must run first to find the container.
 * updateOptions then rebuilds one row per FeedbackTopicInfo in optionItems, tags each row with its
 * index and checks the row at selectedIndex. A click moves the check mark to the clicked row and
 * reports that topic and its index to optionSelectedListener, which is also when selectedIndex
 * changes.
 */
package com.welvelix.feedback.ui.view;

import app.core3.AppLogger;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.welvelix.feedback.model.FeedbackTopicInfo;

public class FeedbackTypeOptionsList extends BaseOptionsList {
    /**
     * Stays null when the inflated layout lacks the container view, and updateOptions then returns
     * at once.
     */
    public LinearLayout optionsContainer;
    /**
     * The row whose radio button is checked, or null when no row matched selectedIndex.
     */
    public View selectedOptionView;
    /**
     * Rebuilt on each updateOptions call, in the same order as optionItems.
     */
    public ArrayList optionViews;

    static {
        String defaultTag = AppLogger.decodeKey;
    }

    public FeedbackTypeOptionsList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void inflateContent() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout radioContainerView = (LinearLayout) layoutInflater.inflate(2131559149, this).findViewById(2131363049);
        if (radioContainerView == null) {
            return;
        }
        this.optionsContainer = radioContainerView;
    }

    @Override
    public final void updateOptions() {
        if (this.optionsContainer == null) {
            return;
        }
        List options = this.optionItems;
        if (options == null) {
            return;
        }
        // With zero or one topic there is nothing to choose, so the container is hidden and any
        // rows already in it are left in place.
        if (options.size() > 1) {
            this.optionsContainer.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(this.getContext());
            List optionList = this.optionItems;
            this.selectedOptionView = null;
            this.optionViews = new ArrayList();
            if (optionList != null && optionList.size() != 0) {
                int count = optionList.size();

                for (int i = 0; i < count; ++i) {
                    FeedbackTopicInfo optionItem = (FeedbackTopicInfo) optionList.get(i);
                    View optionView = inflater.inflate(2131559148, this.optionsContainer, false);
                    TextView optionDescView = (TextView) optionView.findViewById(2131363809);
                    optionDescView.setText(optionItem.topicName);
                    // The index tag is how onClick maps a row back to its topic.
                    optionView.setTag(i);
                    optionView.setOnClickListener(this);
                    // The last option has no divider below it
                    if (i == count - 1) {
                        View divider = optionView.findViewById(2131363808);
                        divider.setVisibility(View.GONE);
                    }

                    this.optionsContainer.addView(optionView);
                    this.optionViews.add(optionView);
                    // Rows are marked during the build so a selectedIndex kept from before
                    // survives a refresh; if it is out of range, no row is checked.
                    if (i == this.selectedIndex) {
                        this.setOptionItemSelected(optionView);
                        this.selectedOptionView = optionView;
                    } else {
                        this.setOptionItemAsUnselected(optionView);
                    }
                }
            }

            this.optionsContainer.setVisibility(View.VISIBLE);
        } else {
            this.optionsContainer.setVisibility(View.GONE);
        }

    }

    @Override
    public final void onClick(View v) {
        // Clicking the already checked row does nothing and fires no callback.
        if (this.selectedOptionView == v) {
            return;
        }

        View optionView;
        if (this.selectedOptionView != null) {
            optionView = this.selectedOptionView;
            this.setOptionItemAsUnselected(optionView);
        }

        this.selectedOptionView = v;
        optionView = this.selectedOptionView;
        this.setOptionItemSelected(optionView);
        // The check mark has already moved before the tag is validated, so an out-of-range tag
        // leaves the row checked but notifies no one.
        int itemTag = (Integer) this.selectedOptionView.getTag();
        List<FeedbackTopicInfo> options = this.optionItems;
        if (options == null) {
            return;
        }

        if (itemTag < 0 || itemTag >= options.size()) {
            return;
        }

        FeedbackTopicInfo optionDesc = options.get(itemTag);
        OnOptionSelectedListener optionListener = this.optionSelectedListener;
        if (optionListener != null) {
            optionListener.onOptionSelected(optionDesc, itemTag);
            // selectedIndex changes only when a listener is set, so without one the next
            // updateOptions rebuild restores the earlier selection.
            this.selectedIndex = itemTag;
        }
    }

    @Override
    public void setOptionItemAsUnselected(View optionView) {
        ((RadioButton) optionView.findViewById(2131363349)).setChecked(false);
    }

    @Override
    public void setOptionItemSelected(View optionView) {
        ((RadioButton) optionView.findViewById(2131363349)).setChecked(true);
    }
}
