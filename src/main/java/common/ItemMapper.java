package common;

import java.util.function.Function;
import model.DramaItem;

/**
 * Maps a list item to one of its values; kind 3 gives a drama item's id.
 */
public final class ItemMapper implements Function<Object, Object> {
    public final int kind;

    public ItemMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object item) {
        switch (kind) {
            case 3:
                return ((DramaItem) item).id;
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
