package controls;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import player.PlayerApi;

/**
 * The playback controls: the player they drive and the settings popup, which shows one list at a
 * time (the settings, or the tracks) below the anchor view.
 */
public class Cancellable extends FrameLayout {
    public PlayerApi player;
    public RecyclerView.Adapter<?> settingsAdapter;
    public RecyclerView.Adapter<?> settingsListAdapter;
    public TrackAdapter trackAdapter;
    public View anchorView;
    public final RecyclerView settingsView;
    public final PopupWindow settingsWindow;

    public Cancellable(Context context) {
        super(context);
        settingsView = new RecyclerView(context);
        settingsView.setLayoutManager(new LinearLayoutManager(context));
        settingsWindow = new PopupWindow(settingsView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        trackAdapter = new TrackAdapter(this);
    }

    /** The settings button was clicked: the settings list opens below the anchor. */
    public static void handleClick(Cancellable controls) {
        controls.showPopup(controls.settingsAdapter, controls.anchorView);
    }

    public void showPopup(RecyclerView.Adapter<?> adapter, View anchor) {
        settingsView.setAdapter(adapter);
        settingsWindow.dismiss();
        settingsWindow.showAsDropDown(anchor);
    }
}
