/*
 * Pages a list of dramas as VideoThumbnailFragments, each given its drama id and position as
 * arguments. Page ids mix the drama id's hash with the position. containsItem checks an id against
 * every current page, so a saved fragment is kept only while its drama sits at the same position.
 */
package app.drama.shorts;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.content.model.ContentItem;
import app.drama.feed.VideoThumbnailFragment;

import java.util.ArrayList;
import java.util.List;

import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class ShortsPagerAdapter extends FragmentStateAdapter {
    public ArrayList dramas;

    public ShortsPagerAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    public final boolean containsItem(long itemId) {
        int itemCount = getItemCount();
        // Linear scan, so each check costs one getItemId per page.
        for (int i = 0; i < itemCount; i++) {
            if (getItemId(i) == itemId) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Fragment createFragment(int i) {
        String dramaId = getDramaId(i);
        VideoThumbnailFragment videoThumbnailFragment = new VideoThumbnailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("drama_id", dramaId);
        bundle.putInt("position", i);
        videoThumbnailFragment.setArguments(bundle);
        return videoThumbnailFragment;
    }

    @Override
    public final int getItemCount() {
        return this.dramas == null ? 0 : this.dramas.size();
    }

    @Override
    public final long getItemId(int position) {
        String dramaId = getDramaId(position);
        // Hash in the upper 32 bits, XOR the position; hash 5 at position 2 gives (5L << 32) ^ 2,
        // that is 21474836482.
        return ((long) (dramaId != null ? dramaId.hashCode() : 0) << 32) ^ position;
    }

    public final String getDramaId(int position) {
        List list = this.dramas;
        if (list == null) {
            return null;
        }
        // Out-of-range positions give an empty id, while a missing list gives null.
        if (position < 0 || position >= list.size()) {
            return "";
        }
        return ((ContentItem) this.dramas.get(position)).getId();
    }

}
