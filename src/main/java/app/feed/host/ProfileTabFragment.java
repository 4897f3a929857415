/*
 * Profile tab that builds a vertical list of rows in ll_content, each an inflated item_profile
 * with an icon, a name, an optional value and a ProfileTabClickListener whose type picks the
 * action. A horizontal history strip sits between the history and favorites rows. The strip starts
 * hidden and appears only when updateHistory receives a non-empty list, capped at 8 items. Data
 * comes from the presenter's load task on a background executor. The task runs once at view
 * creation and again on every tab selection after that, with loaded gating the repeat.
 */
package app.feed.host;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.presenters.ProfileTabPresenter;

import java.util.ArrayList;

import app.drama.adapter.SectionAdapter;
import app.util4.PresenterBinding;
import app.push3.ConfigHelper;
import contract.ProfileContract;
import contract.ProfileView;
import app.core3.ThreadPools;
import listener.IndexedListener;
import app.cytevel.dispatch.DispatchRunnable;
import app.util.DeviceUtils;

import you.drama.shorts.R;

@PresenterBinding(ProfileTabPresenter.class)
public class ProfileTabFragment extends BaseTabFragment<ProfileContract> implements ProfileView {

    public SectionAdapter adapter;
    public RecyclerView historyList;
    /**
     * Set only after the first load in onViewCreated, so a tab selection before the view exists
     * does not start a load.
     */
    public boolean loaded = false;

    @Override
    public final View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_profile, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final LinearLayout linearLayout = view.findViewById(R.id.ll_content);
        linearLayout.addView(createProfileItem(R.drawable.ic_vector_profile_remove_ads, R.string.ad_free_experience, null, new ProfileTabClickListener(this, 0)), new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        linearLayout.addView(createProfileItem(R.drawable.ic_vector_profile_history, R.string.history, null, new ProfileTabClickListener(this, 1)), new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        // Inflating with a null parent drops the root layout params from profile_history_list, so
        // the params passed to addView below apply instead.
        final ViewGroup source = (ViewGroup) LayoutInflater.from(requireContext()).inflate(R.layout.profile_history_list, null);
        historyList = source.findViewById(R.id.rv_profile_history);
        historyList.setVisibility(View.GONE);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, and false means items are not reversed.
        historyList.setLayoutManager(new LinearLayoutManager(requireContext(), 0, false));
        linearLayout.addView(source, new ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        linearLayout.addView(createProfileItem(R.drawable.ic_vector_profile_fav, R.string.my_favorites, null, new ProfileTabClickListener(this, 2)), new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        // Mode 0 is MODE_PRIVATE. The stored "language" string may be null, and ConfigHelper turns
        // it into the value shown on the row.
        SharedPreferences sharedPreferences = requireContext().getSharedPreferences("framework_config", 0);
        final String language = ConfigHelper.getLanguageDisplayName(sharedPreferences == null ? null : sharedPreferences.getString("language", null));
        linearLayout.addView(createProfileItem(R.drawable.ic_vector_profile_language, R.string.language, language, new ProfileTabClickListener(this, 3)), new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        linearLayout.addView(createProfileItem(R.drawable.ic_vector_profile_personalized_settings, R.string.personalized_settings, null, new ProfileTabClickListener(this, 4)), new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        linearLayout.addView(createProfileItem(R.drawable.ic_vector_profile_feedback, R.string.contact_us, null, new ProfileTabClickListener(this, 5)), new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        linearLayout.addView(createProfileItem(R.drawable.ic_vector_telegram, R.string.join_us_on_telegram, null, new ProfileTabClickListener(this, 6)), new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        // Uses buildProfileItem directly because the label is a formatted string containing the
        // app name, not a plain resource id.
        linearLayout.addView(buildProfileItem(R.drawable.ic_vector_profile_rate, getString(R.string.i_like_app_name, getString(R.string.app_name)), null, new ProfileTabClickListener(this, 7)), new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        linearLayout.addView(createProfileItem(R.drawable.ic_vector_profile_about, R.string.about, "1.3.22", new ProfileTabClickListener(this, 8)), new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        adapter = new SectionAdapter(requireContext(), 0);
        adapter.titles = new IndexedListener(this, 18);
        historyList.setAdapter(adapter);
        // loaded is set after this first load, so every later onTabSelected reloads, which
        // refreshes the history strip when the user returns to the tab.
        loadProfileData();
        loaded = true;

        DeviceUtils.applyDefaultInsets(2, view.findViewById(R.id.tab_profile_view));
    }

    @Override
    public final void onTabSelected() {
        if (loaded) {
            loadProfileData();
        }
    }

    // runs the presenter's load task on the background executor
    private void loadProfileData() {
        final ProfileTabPresenter profileTabPresenter = (ProfileTabPresenter) presenter.getPresenter();
        // The presenter's view is cast to ProfileTabFragment, so the presenter must be attached to
        // this fragment type; a null view or a view without a context skips the load.
        final Fragment profileView = (ProfileTabFragment) profileTabPresenter.view;
        if (profileView != null && profileView.getContext() != null) {
            final Context viewContext = profileView.getContext();
            final DispatchRunnable loadTask = new DispatchRunnable(12, profileTabPresenter, viewContext);
            ThreadPools.mediumExecutor.execute(loadTask);
        }
    }

    /**
     * Resolves the string resource and delegates, so every row is built through the same path.
     */
    public final ViewGroup createProfileItem(@DrawableRes final int iconResId, @StringRes final int nameResId, final String value, final View.OnClickListener onClickListener) {
        return buildProfileItem(iconResId, getString(nameResId), value, onClickListener);
    }

    public final ViewGroup buildProfileItem(@DrawableRes final int iconResId, final String name, final String value, final View.OnClickListener onClickListener) {
        final LayoutInflater from = LayoutInflater.from(requireContext());
        // The null root discards item_profile's own root params; callers supply MATCH_PARENT width
        // and WRAP_CONTENT height through addView.
        final ViewGroup viewGroup = (ViewGroup) from.inflate(R.layout.item_profile, null);
        final ImageView ivIcon = viewGroup.findViewById(R.id.iv_icon);
        ivIcon.setImageResource(iconResId);
        final TextView tvName = viewGroup.findViewById(R.id.tv_name);
        tvName.setText(name);
        final TextView tvValue = viewGroup.findViewById(R.id.tv_value);
        // A null value hides tv_value with GONE so it takes no space; any non-null string, even an
        // empty one, makes it visible.
        if (value != null) {
            tvValue.setText(value);
            tvValue.setVisibility(View.VISIBLE);
        } else {
            tvValue.setVisibility(View.GONE);
        }
        viewGroup.setOnClickListener(onClickListener);
        return viewGroup;
    }

    public final void updateHistory(final ArrayList list) {
        // An empty list only hides the strip; the adapter keeps its previous items.
        if (list.isEmpty()) {
            historyList.setVisibility(View.GONE);
        } else {
            historyList.setVisibility(View.VISIBLE);
            // At most 8 items are shown: a list of 12 gives subList(0, 8), and a list of 3 gives
            // all 3.
            final int min = Math.min(list.size(), 8);
            // subList is a view backed by the passed list, so later changes to that list show
            // through the adapter.
            adapter.items = list.subList(0, min);
            adapter.notifyDataSetChanged();
        }
    }
}
