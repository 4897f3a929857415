/*
 * Routes focus changes by type. Type 0 opens the Google account picker when the feedback
 * activity's field gains focus, type 1 reapplies a search input holder's current state, and other
 * types update a search box handler.
 */
package feedback;

import android.view.View;

import com.google.android.gms.common.AccountPicker;
import com.welvelix.feedback.ui.activity.AdvancedFeedbackActivity;

import java.util.Collections;

import search.SearchBoxHandler;
import search.SearchInputViewHolder;

public final class FocusListener implements View.OnFocusChangeListener {
  public final int type;

  public final Object target;

  public FocusListener(Object target, int type) {
    this.type = type;
    this.target = target;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    switch (this.type) {
      case 0:
        AdvancedFeedbackActivity advancedFeedbackActivity = (AdvancedFeedbackActivity) this.target;
        if (hasFocus) {
          advancedFeedbackActivity.startActivityForResult(AccountPicker.newChooseAccountIntent(new AccountPicker.AccountChooserOptions.Builder().setAllowableAccountsTypes(Collections.singletonList("com.google")).build()), 32);
          // A type 1 consumer only fills the contact field, so gaining focus never submits the
          // feedback.
          advancedFeedbackActivity.submitCallback = new TextConsumer(advancedFeedbackActivity, 1);
          return;
        }
        return;
      case 1:
        SearchInputViewHolder searchInputViewHolder = (SearchInputViewHolder) this.target;
        searchInputViewHolder.applyState(searchInputViewHolder.currentState());
        return;
      default:
        ((SearchBoxHandler) this.target).hasFocus = hasFocus;
        ((SearchBoxHandler) this.target).refreshState();
        // Losing focus also deactivates the box and clears its dirty flag, after refreshState has
        // already run with the new focus value.
        if (!hasFocus) {
          SearchBoxHandler searchBoxHandler = (SearchBoxHandler) this.target;
          searchBoxHandler.setActive(false);
          searchBoxHandler.dirty = false;
          return;
        }
        return;
    }
  }
}
