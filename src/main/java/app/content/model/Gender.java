/*
 * Gender tags with the strings they are parsed from.
 */
package app.content.model;

// 블록에 부여하는 성별 태그.
public enum Gender {
    MALE("male"),
    FEMALE("female"),
    NO_GENDER("unknown");

    public final String value;

    Gender(String value) {
        this.value = value;
    }

    // 매칭되는 상수가 없으면 NO_GENDER.
    public static Gender fromValue(String value) {
        for (Gender entry : values()) {
            // The comparison is exact and case-sensitive, so "Male" or null yields NO_GENDER.
            if (entry.value.equals(value)) {
                return entry;
            }
        }
        return NO_GENDER;
    }
}
