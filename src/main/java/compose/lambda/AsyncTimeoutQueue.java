package compose.lambda;

import app.content.model.BlockInfo;
import app.content.model.BlockType;

/**
 * One shelf of the drama list: data is a BlockType (type 1), a tag BlockInfo (type 2) or a
 * RankingType (type 3); id names it (the block label, the tag id or the ranking name).
 */
public final class AsyncTimeoutQueue {
    public final Object data;
    public final int type;
    public final int mode;
    public final String id;

    public AsyncTimeoutQueue(Object data, int type, int mode) {
        this.data = data;
        this.type = type;
        this.mode = mode;
        if (data instanceof BlockType) {
            id = ((BlockType) data).label;
        } else if (data instanceof BlockInfo) {
            id = ((BlockInfo) data).getId();
        } else {
            id = String.valueOf(data);
        }
    }

    public String getId() {
        return id;
    }

    public String getKey() {
        return id;
    }
}
