package app.content.model;

import java.util.List;

import ids.IdDecoder;
import org.json.JSONObject;

// 콘텐츠 아이템 베이스. JSON으로 생성되며 하위 클래스가 parseJson()에서 값을 읽는다.
public abstract class ContentItem {

    public boolean loaded;
    public int rank;
    /** The newest episode out so far; -1 when not known, and the episode count then stands for it. */
    public int latestEpisode = -1;

    /**
     * parseJson runs before subclass field initializers, so any initialized subclass field
     * overwrites what parsing set.
     */
    public ContentItem(JSONObject jsonObject) {
        parseJson(jsonObject);
    }

    public ContentItem() {
    }

    public abstract void parseJson(JSONObject jsonObject);

    public abstract String getSlug();

    public abstract String getSubtitle();

    public abstract String getName();

    public abstract Gender getGender();

    public abstract List getIds();

    public final String getThumbnailUrl() {
        return getCoverUrl();
    }

    public abstract String getCoverUrl();

    public abstract int getRank();

    public abstract String getHorizontalKey();

    public abstract String getSource();

    public abstract String getStoredVersion();

    public abstract JSONObject toJson();

    public abstract Object getExtra();

    // source와 slug를 결합한 복합 키
    public final String getId() {
        return IdDecoder.combine(getSource(), getSlug());
    }

    public boolean hasChanged() {
        String stored = getStoredVersion();
        String current = getCurrentVersion();
        // A missing stored version always counts as changed; a null current version with a stored
        // one also counts as changed.
        return stored == null || !stored.equals(current);
    }

    public abstract String getCurrentVersion();
}
