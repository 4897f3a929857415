/*
 * Combines the self and network drama providers behind one DramaApi. List requests ask each
 * provider that supports the block type, merge the two lists with one self item per two network
 * items, and drop repeated ids. Single and batch lookups use stripPrefix to take the source tag
 * from each id. Ids tagged "self" go to selfProvider and all others go to networkProvider. The
 * static helpers interleave, dedupeByKey and stripPrefix hold no state and are shared by these
 * paths.
 */
package app.drama4;

import android.content.Context;

import app.drama.DramaApi;

import app.content.model.BlockType;
import app.content.model.ContentItem;
import app.content.model.ContentSummary;
import app.content.model.BlockParseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

import app.drama3.TelteRelApiProvider;

import app.signing.GalraViaApiProvider;

import config.ShortDramaAppInfo;

import app.core3.AppLogger;

import drama.self.GalraVia;

import jowo.DramaDataSource;

import ids.IdDecoder;

public final class CompositeTelteRelApiProvider implements DramaApi {
    public static final AppLogger LOG = new AppLogger("CompositeTelteRelApiProvider");
    public final GalraViaApiProvider selfProvider;
    public final TelteRelApiProvider networkProvider;

    /**
     * Both providers are built eagerly from the same Context, so every instance holds its own
     * pair.
     */
    public CompositeTelteRelApiProvider(Context context, ShortDramaAppInfo appInfo) {
        selfProvider = new GalraViaApiProvider(context, appInfo);
        networkProvider = new TelteRelApiProvider(context);
    }

    public ContentItem createItem(JSONObject source) {
        // optString returns an empty string for a missing key, so any source other than "self"
        // becomes a DramaDataSource.
        if ("self".equals(source.optString("source"))) {
            return new GalraVia(source);
        }
        return new DramaDataSource(source);
    }

    @Override
    public List<ContentItem> fetchDramaList(BlockType blockType) {
        ArrayList<ContentItem> selfItems = new ArrayList<>();
        ArrayList<ContentItem> networkItems = new ArrayList<>();

        // A BlockParseException from the self provider is logged and skipped, so network items
        // still come back; the network call is not wrapped.
        if (selfProvider.doesBlockTypeSupport(blockType)) {
            final BlockType selfType = blockType;
            final String from = "self " + "requestByBlockType " + selfType;
            try {
                selfItems.addAll(selfProvider.fetchDramaList(selfType));
            } catch (BlockParseException e) {
                LOG.error("skip optional provider data, fromWhere: " + from + ", message: " + e.message, null);
            }
        }
        if (networkProvider.isBlockTypeSupported(blockType)) {
            networkItems.addAll(networkProvider.fetchDramaList(blockType));
        }
        // Self items take one slot per round and network items two: self [S1,S2] with network
        // [N1,N2,N3] gives S1,N1,N2,S2,N3 before repeated ids are dropped.
        ArrayList<ContentItem> merged = interleave(selfItems, networkItems);
        return dedupeByKey(merged);
    }

    @Override
    public ContentSummary fetchDrama(int blockIndex, String itemId) throws BlockParseException {
        // A null id, or one with nothing after the separator, yields a null tag and is routed to
        // the network provider.
        String sourceTag = stripPrefix(itemId);
        return "self".equals(sourceTag)
                ? selfProvider.fetchDrama(blockIndex, itemId)
                : networkProvider.fetchDrama(blockIndex, itemId);
    }

    // Self provider serves NEW and LOCAL, the network provider NEW and DUBBED.
    public List<BlockType> supportedBlockTypes() {
        // Interleaving gives NEW, NEW, DUBBED, LOCAL, and the loop below drops the repeat,
        // returning NEW, DUBBED, LOCAL.
        ArrayList<BlockType> selectedItems = interleave(new ArrayList<BlockType>(Arrays.asList(new BlockType[]{BlockType.NEW, BlockType.LOCAL})),
                                                        new ArrayList<BlockType>(Arrays.asList(new BlockType[]{BlockType.NEW, BlockType.DUBBED})));
        final ArrayList<BlockType> result = new ArrayList<>();
        for (BlockType type : selectedItems) {
            if (!result.contains(type)) {
                result.add(type);
            }
        }
        return result;
    }

    // Drops items with a repeated id; keeps first-seen order and the last item for each id.
    public static ArrayList<ContentItem> dedupeByKey(ArrayList<ContentItem> items) {
        LinkedHashMap<String, ContentItem> map = new LinkedHashMap<String, ContentItem>();
        for (ContentItem item : items) {
            // Items [a1, b, a2] where a1 and a2 share an id come out as [a2, b].
            map.put(item.getId(), item);
        }
        return new ArrayList<ContentItem>(map.values());
    }

    // Returns the source tag that follows the id prefix and its separator, or null.
    public static String stripPrefix(String itemId) {
        if (itemId == null) return null;
        String prefix = IdDecoder.getPrefix(itemId);
        // At least one character must follow the separator: with a 3-character prefix the id must
        // be longer than 4 characters, and substring(4) returns the rest.
        if (itemId.length() > prefix.length() + 1) {
            return itemId.substring(prefix.length() + 1);
        }
        return null;
    }

    // Merges one item of the first list with up to two items of the second, in turn.
    public static ArrayList interleave(ArrayList first, ArrayList second) {
        // The capacity covers both lists because each element is added exactly once.
        ArrayList result = new ArrayList(first.size() + second.size());
        int i = 0, j = 0;
        // When first runs out, the rest of second is added two at a time, so [A] and [x,y,z] give
        // A,x,y,z.
        while (i < first.size() || j < second.size()) {
            if (i < first.size()) result.add(first.get(i++));
            for (int k = 0; k < 2 && j < second.size(); k++, j++) result.add(second.get(j));
        }
        return result;
    }

    /**
     * Results are grouped with all self items before network items, not in the order of sourceIds;
     * a provider with no ids is not called at all.
     */
    public List<ContentItem> fetchFromSources(List sourceIds) throws BlockParseException {
        final ArrayList selfIds = new ArrayList<String>();
        final ArrayList networkIds = new ArrayList<String>();
        for (final String id : (List<String>) sourceIds) {
            if ("self".equals(stripPrefix(id))) {
                selfIds.add(id);
            } else {
                networkIds.add(id);
            }
        }
        final ArrayList result = new ArrayList<ContentItem>();
        if (!selfIds.isEmpty()) {
            result.addAll(selfProvider.fetchDramasByIds(selfIds));
        }
        if (!networkIds.isEmpty()) {
            result.addAll(networkProvider.getDramasByIds(networkIds));
        }
        return dedupeByKey(result);
    }
}
