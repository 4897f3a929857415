package compose.lambda;

import app.content.model.BlockInfo;
import app.content.model.BlockType;
import items.CategoryBlock;

/**
 * One shelf of the drama list: data is a BlockType (type 1), a tag BlockInfo (type 2) or a
 * RankingType (type 3); id names it (the block label, the tag id or the ranking name), and is the
 * key the shelf's dramas are requested under.
 */
public final class AsyncTimeoutQueue extends CategoryBlock {
    public final Object data;
    public final int type;
    public final int mode;
    public final String id;

    public AsyncTimeoutQueue(Object data, int type, int mode) {
        super(idOf(data));
        this.data = data;
        this.type = type;
        this.mode = mode;
        this.id = key;
    }

    private static String idOf(Object data) {
        if (data instanceof BlockType) {
            return ((BlockType) data).label;
        } else if (data instanceof BlockInfo) {
            return ((BlockInfo) data).getId();
        }
        return String.valueOf(data);
    }

    public String getId() {
        return id;
    }
}
