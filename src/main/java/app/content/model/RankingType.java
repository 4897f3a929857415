package app.content.model;

// 랭킹 종류와 그 문자열 값.
public enum RankingType {

    /**
     * value holds the string form; this enum has no reverse lookup.
     */
    MOST_TRENDING("most_trending"),
    TOP_RATED("top_rated");

    public final String value;

    RankingType(String jsonName) {
        this.value = jsonName;
    }
}
