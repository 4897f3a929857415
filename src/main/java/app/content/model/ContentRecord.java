/*
 * Flattens a content item into plain values for storage, together with an owner id, a label and a
 * time.
 */
package app.content.model;

// 콘텐츠 아이템의 ID, 순위, 변경 여부, 커버 URL, JSON과 함께 소유자·라벨·시각을 담는 레코드.
public final class ContentRecord {

    public final String owner;
    public final String itemId;
    public final int rank;
    public final boolean changed;
    public final String coverUrl;
    public final String json;
    public final String label;
    public final long timestamp;

    public ContentRecord(String holderId, ContentItem item, String label, long timestamp) {
        // Reads the item once here: the id comes from source plus slug, and the JSON becomes a
        // string, so later edits to the item do not reach this record.
        this(holderId, item.getId(), item.getRank(), item.hasChanged(),
                item.getName(), item.toJson().toString(), label, timestamp);
    }

    public ContentRecord(String owner, String itemId, int rank, boolean changed,
                  String coverUrl, String json, String label, long timestamp) {
        this.owner = owner;
        this.itemId = itemId;
        this.rank = rank;
        this.changed = changed;
        this.coverUrl = coverUrl;
        this.json = json;
        this.label = label;
        this.timestamp = timestamp;
    }
}
