/*
 * Base fragment for one tab page. onCreate reads the tab's tag and position from the arguments.
 * Once the view exists, it takes the TabHost from the hosting BaseActivity, logs the position and
 * posts a BackgroundTask built with that host and this fragment. Any other host activity makes it
 * throw. onTabSelected and onTabUnselected are empty hooks for subclasses.
 */
package app.feed.tabs;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.base.fragment.HostFragment;
import app.core3.AppLogger;
import app.license2.BackgroundTask;

import com.welvelix.common.ui.activity.BaseActivity;

import tabs.TabHost;

public class TabFragment extends HostFragment {
    public static final AppLogger LOG = new AppLogger("TabFragment");


    public int tabPosition;
    public String tabTag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, so the fragment has to be created with a bundle; a
        // missing FragmentPosition reads as 0.
        this.tabTag = getArguments().getString("FragmentTag");
        this.tabPosition = getArguments().getInt("FragmentPosition");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            TabHost tabDelegate = ((BaseActivity) activity).getTabDelegate();
            int pos = tabPosition;
            LOG.debug(
                "==> onTabFragmentReady, " +
                    TabFragment.this.getClass().getSimpleName() +
                    ", position: " + pos
            );
            // Posting to the view defers the task to the UI thread's queue, and if the view is not
            // yet attached, until it is.
            view.post(new BackgroundTask(
                15, tabDelegate, this
            ));
        } else {
            // Fails fast rather than running without a TabHost.
            throw new IllegalStateException("The hosting activity must be ThinkTabActivity!");
        }
    }

    /**
     * Empty by default; subclasses override these to react to tab changes.
     */
    public void onTabSelected() {}

    public void onTabUnselected() {}
}
