/*
 * Presents one TagInfo as an IdentifiedItem and looks up its gender and scope by tag id in
 * TagMappings.
 */
package jowo;

import app.content.model.Gender;
import app.content.model.IdentifiedItem;
import app.content.model.Scope;
import ads.helpers.StringUtils;
import j.drama.play.jowosdk.entity.response.TagInfo;

import java.util.Locale;

public final class TagItem extends IdentifiedItem {
    public final TagInfo tag;
    public TagItem (TagInfo tag) {
        this.tag = tag;
    }
    @Override
    public final String getSuffix() {
        return "jowo";
    }
    @Override
    public final String getPrefix() {
        return String.valueOf(this.tag.getTagId());
    }
    /**
     * Ids missing from TagMappings give NO_GENDER instead of null.
     */
    @Override
    public final Gender getGender() {
        Gender gender = (Gender) TagMappings.GENDER_BY_TAG.get(tag.getTagId());
        return gender == null ? Gender.NO_GENDER : gender;
    }
    /**
     * Any casing of "ceo" comes back as "CEO". Every other name, null included, is passed to
     * StringUtils.capitalizeFirst.
     */
    @Override
    public final String getName() {
        String name = this.tag.getTagName();
        return name != null && name.toUpperCase(Locale.getDefault()).equals("CEO") ? "CEO" : StringUtils.capitalizeFirst(name);
    }
    /**
     * Unmapped tag ids default to Scope.SMALL.
     */
    @Override
    public final Scope getScope() {
        Scope result = (Scope) TagMappings.SCOPE_BY_TAG.get(tag.getTagId());
        if (result == null) {
            result = Scope.SMALL;
        }
        return result;
    }
}
