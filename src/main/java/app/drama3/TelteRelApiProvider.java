package app.drama3;

import android.content.Context;

import app.content.model.BlockParseException;
import app.content.model.BlockType;
import app.content.model.ContentItem;
import app.content.model.ContentSummary;
import app.core3.AppLogger;
import app.drama.DramaApi;

import java.util.ArrayList;
import java.util.List;

/**
 * The network (JOWO) side of the drama catalogue, serving NEW and DUBBED. It answers only once the
 * JOWO SDK has signed in; this app builds no JOWO SDK config, so the SDK stays signed out: lists
 * come back empty and single lookups fail with the SDK's "init not success" code (1000).
 */
public final class TelteRelApiProvider implements DramaApi {
    public static final AppLogger LOG = new AppLogger("TelteRelApiProvider");

    public final Context context;
    public boolean signedIn;

    public TelteRelApiProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    public void init() {
        LOG.debug("init, jowo sdk signed in: " + signedIn);
    }

    public boolean isBlockTypeSupported(BlockType blockType) {
        return blockType == BlockType.NEW || blockType == BlockType.DUBBED;
    }

    @Override
    public List<ContentItem> fetchDramaList(BlockType blockType) {
        if (!signedIn) {
            LOG.debug("fetchDramaList, jowo sdk not signed in, blockType: " + blockType);
        }
        return new ArrayList<>();
    }

    @Override
    public ContentSummary fetchDrama(int episodeNumber, String dramaId) throws BlockParseException {
        throw new BlockParseException(1000, " sdk init not success");
    }

    public List<ContentItem> getDramasByIds(List<String> ids) {
        return new ArrayList<>();
    }
}
