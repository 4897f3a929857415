/*
 * Keeps one block type's content list in the drama cache. save passes the list to the cache
 * controller's block store, getCache reads that block back, and isStale asks whether the entry
 * keyed "block-" plus the block's label has expired. Each call gets the controller singleton from
 * the host's context, so no cache state is held here.
 */
package app.drama;

import app.content.model.BlockType;

import java.util.ArrayList;
import java.util.List;

public final class BlockCacheSource implements CacheReader, CacheWriter, CacheStaleness {

    public final DramaDataController host;
    public final BlockType block;

    public BlockCacheSource(DramaDataController host, BlockType blockType) {
        this.host = host;
        this.block = blockType;
    }

    @Override
    public final void save(List data) {
        DramaCacheController.getInstance(host.context).addBlockCache(block, data);
    }

    @Override
    public final ArrayList getCache() {
        ArrayList dramaByBlock;
        dramaByBlock = DramaCacheController.getInstance(host.context).getDramaByBlock(block);
        return dramaByBlock;
    }

    @Override
    public final boolean isStale() {
        DramaCacheController dramaCacheController = DramaCacheController.getInstance(host.context);
        dramaCacheController.getClass();
        return dramaCacheController.isCacheExpired("block-" + block.label);
    }
}
