/*
 * Glide cache key for content images, built from either a summary or an item; its identity rests
 * only on the entity id and the orientation.
 */
package app.content.model;

import java.security.MessageDigest;
import java.util.Objects;

import com.bumptech.glide.load.Key;

// 이미지 캐시 키.
// 엔터티 ID와 orientation을 결합해 키를 구성한다.
public final class ImageCacheKey implements Key {

    public final String itemId;
    public final Orientation orientation;
    public final String keySource;

    // 요약 대상: 항상 세로 방향이며 heading을 사용한다.
    public ImageCacheKey(ContentSummary summary) {
        this.itemId = summary.getCombinedId();
        this.orientation = Orientation.VERTICAL;
        this.keySource = summary.getHeading();
    }

    // 콘텐츠 아이템 대상: 가로면 가로용 키, 아니면 이름을 사용한다.
    public ImageCacheKey(ContentItem item, Orientation orientation) {
        this.itemId = item.getId();
        this.orientation = orientation;
        // keySource holds the image source string only; it plays no part in getKey, equality or
        // hashing, so two keys that differ only in it are equal.
        this.keySource = orientation == Orientation.HORIZONTAL ? item.getHorizontalKey() : item.getCoverUrl();
    }

    public String getKey() {
        // For example, id "abc" with VERTICAL gives "abc_1" and with HORIZONTAL gives "abc_0"; the
        // same string feeds the disk digest and equals.
        return this.itemId + "_" + this.orientation.value;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest digest) {
        byte[] data = getKey().getBytes(Key.CHARSET);
        digest.update(data);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ImageCacheKey key = (ImageCacheKey) obj;
        return getKey().equals(key.getKey());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getKey());
    }
}
