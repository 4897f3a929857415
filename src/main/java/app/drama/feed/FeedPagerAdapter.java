/*
 * Supplies the pages of a pager in one of two modes fixed by the constructor. Mode 0 serves the
 * vertical For You feed: each ContentItem becomes a ForYouPlayerFragment carrying the drama id and
 * an AdAdapter callback. Mode 1 builds tab fragments from TabInfo entries through the activity's
 * FragmentFactory. items is filled by the owner, and in mode 0 the item ids are drama id hash
 * codes, which getItemId and b(long) both use.
 */
package app.drama.feed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.content.model.ContentItem;
import app.feed.tabs.TabController;
import app.feed.tabs.TabFragment;
import app.feed.tabs.TabInfo;
import adapter.bidmachine.AdAdapter;

import java.util.ArrayList;

public final class FeedPagerAdapter extends m8.g_2 {
    /**
     * 0 for the For You feed and 1 for the tab host; it never changes after construction.
     */
    public final int mode;
    /**
     * Raw list that holds ContentItem entries in mode 0 and TabInfo entries in mode 1.
     */
    public final ArrayList items = new ArrayList();
    /**
     * The owning ViewPagerForYouFragment in mode 0 and the activity's FragmentManager in mode 1; c
     * casts it to match.
     */
    public final Object host;

    /**
     * Mode 0 constructor; ViewPagerForYouFragment passes itself as both arguments.
     */
    public FeedPagerAdapter(ViewPagerForYouFragment fragment, ViewPagerForYouFragment container) {
        super(container);
        this.mode = 0;
        this.host = fragment;
    }

    public FeedPagerAdapter(FragmentActivity activity) {
        super(activity);
        this.mode = 1;
        this.host = activity.getSupportFragmentManager();
    }

    @Override
    public final Fragment c(int position) {
        switch (this.mode) {
            case 0:
                ViewPagerForYouFragment fragment = (ViewPagerForYouFragment) this.host;
                ContentItem item = (ContentItem) this.items.get(position);
                String dramaId = item.getId();
                ForYouPlayerFragment play = new ForYouPlayerFragment();
                Bundle args = new Bundle();
                args.putString("drama_id", dramaId);
                play.setArguments(args);
                // The callback ties the player to the feed fragment and the item it plays.
                play.callback = new AdAdapter(fragment, play, item);
                return play;
            default:
                TabController.LOG.debug("==> createFragment, position: " + position);
                TabInfo info = (TabInfo) this.items.get(position);
                Bundle args2 = new Bundle();
                // The tab fragment learns its tag and position from these arguments.
                args2.putString("FragmentTag", info.tag);
                args2.putInt("FragmentPosition", position);
                // Instantiating by class name through the FragmentFactory lets a custom factory
                // supply the TabFragment.
                TabFragment tabFragment = (TabFragment) ((FragmentManager) this.host).getFragmentFactory().instantiate(TabFragment.class.getClassLoader(), info.fragmentClass.getName());
                tabFragment.setArguments(args2);
                return tabFragment;
        }
    }

    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public long getItemId(int position) {
        switch (this.mode) {
            case 0:
                // The id is the drama id's hashCode, so it stays stable when the list is
                // reordered; two ids with the same hash map to the same value.
                return ((ContentItem) this.items.get(position)).getId().hashCode();
            default:
                return super.getItemId(position);
        }
    }

    @Override
    public boolean b(long id) {
        switch (this.mode) {
            case 0:
                // Linear scan over the items, returning true when some item's drama id hash equals
                // the given id.
                for (Object element : this.items) {
                    if (((ContentItem) element).getId().hashCode() == id) {
                        return true;
                    }
                }
                return false;
            default:
                return super.b(id);
        }
    }

    public ContentItem getItem(int position) {
        // Positions out of range return null instead of throwing.
        if (position >= 0 && position < this.items.size()) {
            return (ContentItem) this.items.get(position);
        }
        return null;
    }
}
