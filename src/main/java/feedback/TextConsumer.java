/*
 * Receives a text value and writes it into the feedback activity's contact field; type 0 then
 * submits the feedback right away, while other types only set the text.
 */
package feedback;

import com.welvelix.feedback.ui.activity.AdvancedFeedbackActivity;

import java.util.function.Consumer;

public final class TextConsumer implements Consumer {
  public final int type;

  public final AdvancedFeedbackActivity activity;

  public TextConsumer(AdvancedFeedbackActivity advancedFeedbackActivity, int type) {
    this.type = type;
    this.activity = advancedFeedbackActivity;
  }

  @Override
  public void accept(Object value) {
    switch (this.type) {
      case 0:
        // The value must be a String; anything else fails at this cast.
        String text = (String) value;
        AdvancedFeedbackActivity advancedFeedbackActivity = this.activity;
        advancedFeedbackActivity.contactEditText.setText(text);
        advancedFeedbackActivity.submitFeedback();
        return;
      default:
        this.activity.contactEditText.setText((String) value);
        return;
    }
  }
}
