package views;

import android.content.Context;

import java.util.List;

/** A screen showing a drama's episodes. */
public interface DramaListView {
    Context getContext();

    void showEpisodes(String key, List<?> episodes, List<?> extra);
}
