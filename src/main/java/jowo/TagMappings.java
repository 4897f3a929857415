/*
 * Builds two lookup maps from DramaCategory, tag id to gender and tag id to scope, once when the
 * class initializes. The raw maps hold boxed Integer keys.
 */
package jowo;

import java.util.HashMap;

public abstract class TagMappings {
    public static final HashMap GENDER_BY_TAG = new HashMap();
    public static final HashMap SCOPE_BY_TAG = new HashMap();
    static {
        DramaCategory[] genderEnums = DramaCategory.values();
        for (DramaCategory categoryEnum : genderEnums) {
            GENDER_BY_TAG.put(categoryEnum.tagId, categoryEnum.gender);
        }
        DramaCategory[] scopeEnums = DramaCategory.values();
        for (DramaCategory categoryEnum : scopeEnums) {
            SCOPE_BY_TAG.put(categoryEnum.tagId, categoryEnum.scope);
        }
    }
}
