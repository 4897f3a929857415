// Stand-in for viewpager2's FragmentStateAdapter under the obfuscated name another build gives it: c creates the page, b tells whether an id is still in the list.
package m8;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public abstract class g_2 extends FragmentStateAdapter {
    public g_2(Fragment fragment) {
        super(fragment);
    }

    public g_2(FragmentActivity activity) {
        super(activity);
    }

    /** createFragment. */
    public abstract Fragment c(int position);

    /** containsItem. */
    public boolean b(long id) {
        return super.containsItem(id);
    }

    @Override
    public final Fragment createFragment(int position) {
        return c(position);
    }

    @Override
    public final boolean containsItem(long itemId) {
        return b(itemId);
    }
}
