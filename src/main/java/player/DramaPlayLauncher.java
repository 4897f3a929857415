package player;

import android.content.Context;

import com.cytevel.ui.activities.DramaPlayActivity;

import model.DramaItem;

/**
 * Opens the player screen for a drama tapped in a list, tagged with where the tap came from.
 */
public final class DramaPlayLauncher {

    private DramaPlayLauncher() {
    }

    public static void openDrama(Context context, DramaItem drama, String source) {
        DramaPlayActivity.launch(context, drama.id, source);
    }
}
