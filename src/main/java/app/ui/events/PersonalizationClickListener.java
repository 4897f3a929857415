/*
 * Handles the personalization screen's clicks, with kind picking the button. Cases 0 and 1 select
 * male or female and restyle both gender cards, case 2 calls finishWithResult(true), case 3 just
 * finishes, and any other value saves. The chosen gender lives in the activity's selectedGender
 * field, which the save path reads together with the category adapter's selected items. Saving is
 * refused with a toast while no gender is chosen; otherwise it runs as a TaggedRunnable on the
 * medium thread pool instead of the click thread.
 */
package app.ui.events;

import android.view.View;
import android.widget.Toast;

import com.telterel.core.ui.activity.PersonalizationActivity;
import com.zenvovia.presenters.PersonalizationPresenter;
import app.core3.AppLogger;
import app.core3.ThreadPools;
import billing.util.IconLoader;
import app.content.model.Gender;
import app.task2.TaggedRunnable;

import java.util.ArrayList;

import contract.PersonalizationView;

import you.drama.shorts.R;

public final class PersonalizationClickListener implements View.OnClickListener {

    public final int kind;

    public final PersonalizationActivity activity;

    public PersonalizationClickListener(PersonalizationActivity personalizationActivity, int kind) {
        this.kind = kind;
        this.activity = personalizationActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        PersonalizationActivity personalizationActivity = this.activity;
        switch (i) {
            case 0:
                // Re-tapping the current gender does nothing. The two gender cases must mirror
                // each other: the chosen side gets the _h drawables, the primary color and a
                // visible check.
                if (personalizationActivity.selectedGender != Gender.MALE) {
                    personalizationActivity.selectedGender = Gender.MALE;
                    personalizationActivity.maleIcon.setImageResource(R.drawable.ic_vector_gender_male_h);
                    personalizationActivity.femaleIcon.setImageResource(R.drawable.ic_vector_gender_female);
                    personalizationActivity.maleLabel.setTextColor(personalizationActivity.getColor(R.color.primary_color));
                    personalizationActivity.femaleLabel.setTextColor(personalizationActivity.getColor(R.color.text_common_color_first));
                    personalizationActivity.maleCheck.setVisibility(View.VISIBLE);
                    personalizationActivity.femaleCheck.setVisibility(View.GONE);
                    personalizationActivity.maleContainer.setBackground(IconLoader.getDrawable(personalizationActivity, R.drawable.bg_border_radius_28_h));
                    personalizationActivity.femaleContainer.setBackground(IconLoader.getDrawable(personalizationActivity, R.drawable.bg_border_radius_28));
                    // Called last, after the field and all views have changed, so it sees the new
                    // selectedGender.
                    personalizationActivity.updateSaveButton();
                    return;
                }
                return;
            case 1:
                // For example, from NO_GENDER or MALE a tap here sets FEMALE and restyles both
                // cards, and a second tap on this button returns at once.
                if (personalizationActivity.selectedGender != Gender.FEMALE) {
                    personalizationActivity.selectedGender = Gender.FEMALE;
                    personalizationActivity.maleIcon.setImageResource(R.drawable.ic_vector_gender_male);
                    personalizationActivity.femaleIcon.setImageResource(R.drawable.ic_vector_gender_female_h);
                    personalizationActivity.femaleLabel.setTextColor(personalizationActivity.getColor(R.color.primary_color));
                    personalizationActivity.maleLabel.setTextColor(personalizationActivity.getColor(R.color.text_common_color_first));
                    personalizationActivity.maleCheck.setVisibility(View.GONE);
                    personalizationActivity.femaleCheck.setVisibility(View.VISIBLE);
                    personalizationActivity.maleContainer.setBackground(IconLoader.getDrawable(personalizationActivity, R.drawable.bg_border_radius_28));
                    personalizationActivity.femaleContainer.setBackground(IconLoader.getDrawable(personalizationActivity, R.drawable.bg_border_radius_28_h));
                    personalizationActivity.updateSaveButton();
                    return;
                }
                return;
            case 2:
                AppLogger skipLogger = PersonalizationActivity.logger;
                // Passing true separates this path from case 3, which finishes without calling
                // finishWithResult.
                personalizationActivity.finishWithResult(true);
                return;
            case 3:
                AppLogger backLogger = PersonalizationActivity.logger;
                personalizationActivity.finish();
                return;
            default:
                // Only the gender is checked; an empty category selection does not block saving.
                if (personalizationActivity.selectedGender == Gender.NO_GENDER) {
                    Toast.makeText(personalizationActivity, R.string.please_select_your_gender, Toast.LENGTH_SHORT).show();
                    return;
                }
                AppLogger appLogger = PersonalizationActivity.logger;
                // For example, this logs "clicked mTvSave, user gender: FEMALE, selected category
                // size: 3".
                appLogger.debug("clicked mTvSave, user gender: " + personalizationActivity.selectedGender + ", selected category size: " + personalizationActivity.categoryAdapter.getSelectedItems().size());
                PersonalizationPresenter presenter = (PersonalizationPresenter) personalizationActivity.presenter.getPresenter();
                Gender gender = personalizationActivity.selectedGender;
                // getSelectedItems is called a second time here, and this second list is the one
                // handed to the task.
                ArrayList selectedCategories = personalizationActivity.categoryAdapter.getSelectedItems();
                Object attachedView = presenter.view;
                // Only save while the presenter still has its view attached.
                if (attachedView != null) {
                    PersonalizationView personalizationView = (PersonalizationView) attachedView;
                    AppLogger presenterLogger = PersonalizationPresenter.logger;
                    PersonalizationActivity viewActivity = (PersonalizationActivity) personalizationView;
                    // The attached view is passed both as the activity and as the view interface,
                    // so the save runs against whichever activity the presenter holds at this
                    // moment.
                    TaggedRunnable saveTask = new TaggedRunnable(0, selectedCategories, viewActivity, gender, personalizationView);
                    ThreadPools.mediumExecutor.execute(saveTask);
                }
                return;
        }
    }
}
