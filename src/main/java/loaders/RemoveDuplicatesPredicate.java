package loaders;

import c.plus.plan.jowosdk.entity.Drama;

import java.util.Set;
import java.util.function.Predicate;

/** Matches the dramas whose JOWO id is already shown, so a list can drop them. */
public final class RemoveDuplicatesPredicate implements Predicate<Object> {
    public final Set<String> existingIds;

    public RemoveDuplicatesPredicate(Set<String> existingIds) {
        this.existingIds = existingIds;
    }

    @Override
    public boolean test(Object item) {
        return existingIds.contains(((Drama) item).getJowoVid());
    }
}
