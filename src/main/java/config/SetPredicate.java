package config;

import app.content.model.BlockInfo;
import app.drama.DramaRecommendationController;

import java.util.Set;
import java.util.function.Predicate;

/** Passes a category only when none of the keys in the set names it. */
public final class SetPredicate implements Predicate<Object> {
    public final Set<String> keys;
    public final int kind;

    public SetPredicate(Set<String> keys, int kind) {
        this.keys = keys;
        this.kind = kind;
    }

    @Override
    public boolean test(Object value) {
        for (String key : keys) {
            if (key != null && DramaRecommendationController.matchesTagId((BlockInfo) value, key)) {
                return false;
            }
        }
        return true;
    }
}
