/*
 * Gathers the Glide request managers tied to every fragment below a fragment manager, walking
 * child fragment managers recursively and looking up each fragment's lifecycle in a map read by
 * reflection from the owner.
 */
package shared;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.bumptech.glide.RequestManager;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The request managers below a fragment manager: those of every child fragment's lifecycle, at
 * any depth, found in the owner's map (its public field "primary").
 */
public final class ManagerTreeNode implements com.bumptech.glide.manager.RequestManagerTreeNode {
    public final Object owner;
    public final FragmentManager fragmentManager;

    public ManagerTreeNode(Object owner, FragmentManager fragmentManager) {
        this.owner = owner;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public Set<RequestManager> getDescendants() {
        Set<RequestManager> result = new HashSet<>();
        // The owner's map is read once per call and shared by the whole walk; the HashSet drops a
        // manager found twice.
        collect(fragmentManager, managersOf(owner), result);
        return result;
    }

    private static void collect(FragmentManager manager, Map<?, ?> managers, Set<RequestManager> result) {
        for (Fragment fragment : manager.getFragments()) {
            // Descends first, so managers of a fragment's descendants are added before its own;
            // fragments with no entry in the map are skipped.
            collect(fragment.getChildFragmentManager(), managers, result);
            Object requestManager = managers.get(fragment.getLifecycle());
            if (requestManager != null) {
                result.add((RequestManager) requestManager);
            }
        }
    }

    private static Map<?, ?> managersOf(Object owner) {
        try {
            return (Map<?, ?>) owner.getClass().getField("primary").get(owner);
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field surfaces as an unchecked exception carrying the
            // cause.
            throw new IllegalStateException(e);
        }
    }
}
