/*
 * Maps block type labels to constants in both directions: each constant keeps its lowercase label,
 * and fromLabel parses a label back regardless of case.
 */
package app.content.model;

import ads.helpers.StringUtils;

// block 유형. 각 상수의 label이 문자열 값("male", "hot" …)과 대응한다.
public enum BlockType {
    HOT("hot"),
    NEW("new"),
    AI("ai"),
    LOCAL("local"),
    DUBBED("dubbed"),
    FOREIGN("foreign"),
    MALE("male"),
    FEMALE("female"),
    COMIC("comic");

    public final String label;

    BlockType(String label) {
        this.label = label;
    }

    public static BlockType fromLabel(String label) throws BlockParseException {
        if ("hot".equalsIgnoreCase(label)) return HOT;
        if ("new".equalsIgnoreCase(label)) return NEW;
        if ("ai".equalsIgnoreCase(label)) return AI;
        if ("dubbed".equalsIgnoreCase(label)) return DUBBED;
        if ("local".equalsIgnoreCase(label)) return LOCAL;
        if ("foreign".equalsIgnoreCase(label)) return FOREIGN;
        if ("male".equalsIgnoreCase(label)) return MALE;
        if ("female".equalsIgnoreCase(label)) return FEMALE;
        if ("comic".equalsIgnoreCase(label)) return COMIC;
        // Any other text, such as "trending", throws error code 3 with the label in the message
        // instead of returning null.
        throw new BlockParseException(3, StringUtils.concat("unknown blockId: ", label));
    }
}
