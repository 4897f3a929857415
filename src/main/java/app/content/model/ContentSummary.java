package app.content.model;

import ids.IdDecoder;

// 콘텐츠 요약 데이터 모델 베이스
public abstract class ContentSummary {

    // 0 이하이면 false. 10자리 미만 값은 초 단위로 보고 밀리초로 바꾼 뒤
    // 현재 시각에 도달했는지 확인한다.
    public static boolean isTimestampReached(long ms) {
        if (ms <= 0) {
            return false;
        }
        // Example: 1,700,000,000 seconds becomes 1,700,000,000,000 ms; values with eleven or more
        // digits are taken as milliseconds already.
        if (ms < 10_000_000_000L) {
            ms *= 1000L;
        }
        return ms <= System.currentTimeMillis();
    }

    public abstract String getHeading();

    public abstract String getSlug();

    public abstract String getPrimaryId();

    public abstract boolean isPremium();

    public abstract boolean isLocked();

    public abstract String getSecondaryId();

    public final String getCombinedId() {
        return IdDecoder.combine(getPrimaryId(), getSecondaryId());
    }

    public abstract Object getPayload();

    /** Play data with nothing to play: no payload. */
    public boolean isEmpty() {
        return getPayload() == null;
    }

    public abstract int getPosition();

    public abstract int getVersion();
}
