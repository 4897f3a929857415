/*
 * Shows feedback type options as a list of radio rows inside a container inflated by a(). b()
 * rebuilds the rows from the List<FeedbackTypeOption> held in c, checking the row whose index
 * equals d, and hides the container when there are fewer than two options. Each row carries its
 * index as a tag and uses this view as its click listener. onClick moves the check mark, then
 * reports the chosen option and index to listener b and stores the index in d.
 */
package com.zenvovia.view;

import app.core3.AppLogger;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.welvelix.feedback.ui.view.a_2;

import java.util.List;

import feedback.FeedbackTypeOption;

public class VDFeedbackTypeOptionsList extends a_2 {

    public LinearLayout optionsContainer;

    public View selectedOptionView;

    static {
        // reads AppLogger's shared tag; the value is not used
        String tag = AppLogger.decodeKey;
    }

    public VDFeedbackTypeOptionsList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates the options layout into this view and keeps its container; if the container is
     * missing the field stays null and b() returns without doing anything.
     */
    @Override
    public final void a() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(2131559149, this);
        LinearLayout optionsContainer = rootView.findViewById(R.id.layout_options_container);
        if (optionsContainer == null) {
            return;
        }

        this.optionsContainer = optionsContainer;
    }

    @Override
    public final void b() {
        if (optionsContainer == null) {
            return;
        }
        if (this.c == null) {
            return;
        }

        // Rows are built only for two or more options; with 0 or 1 the container is hidden and the
        // old rows are left in place.
        if (this.c.size() > 1) {
            optionsContainer.removeAllViews();
            selectedOptionView = null;

            List<FeedbackTypeOption> options = this.c;
            if (options != null && !options.isEmpty()) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                for (int i = 0, size = options.size(); i < size; i++) {
                    FeedbackTypeOption option = options.get(i);
                    View optionItem = inflater.inflate(2131558898, optionsContainer, false);
                    TextView textView = optionItem.findViewById(R.id.text_view_option_name);
                    textView.setText(option.name);
                    // The row's index is stored as its tag so onClick can map a clicked row back
                    // to its option.
                    optionItem.setTag(i);
                    optionItem.setOnClickListener(this);
                    optionsContainer.addView(optionItem);
                    // The row whose index equals d starts checked and becomes the current
                    // selection; every other row is unchecked.
                    if (i == d) {
                        this.setOptionItemSelected(optionItem);
                        selectedOptionView = optionItem;
                    } else {
                        this.setOptionItemAsUnselected(optionItem);
                    }
                }
            }
            optionsContainer.setVisibility(View.VISIBLE);
        } else {
            optionsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * A click on the row that is already selected does nothing. Otherwise the old row is unchecked
     * and the clicked one is checked before the listener is called.
     */
    @Override
    public final void onClick(View v) {
        if (this.selectedOptionView == v) {
            return;
        }
        if (this.selectedOptionView != null) {
            this.setOptionItemAsUnselected(this.selectedOptionView);
        }
        selectedOptionView = v;
        this.setOptionItemSelected(selectedOptionView);
        // The tag is the boxed int set in b(), so the cast unboxes it.
        int index = (int) this.selectedOptionView.getTag();
        List<FeedbackTypeOption> options = this.c;
        if (options != null && index >= 0 && index < options.size()) {
            FeedbackTypeOption selectedOption = options.get(index);
            a_2.a_3 listener = this.b;
            // d is updated only when a listener is present, so without one the check mark moves
            // but d keeps its old value for the next rebuild.
            if (listener != null) {
                d = index;
                listener.c(selectedOption, index);
            }
        }
    }

    @Override
    public void setOptionItemAsUnselected(View optionItem) {
        RadioButton radioButton = optionItem.findViewById(R.id.radio_button_select);
        radioButton.setChecked(false);
    }

    @Override
    public void setOptionItemSelected(View optionItem) {
        RadioButton radioButton = optionItem.findViewById(R.id.radio_button_select);
        radioButton.setChecked(true);
    }
}
