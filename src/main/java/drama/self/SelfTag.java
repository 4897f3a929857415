/*
 * Parses one tag object into final fields, decoding the id and mapping the gender and scope text
 * to their enums at construction. The getters only return these fields, applying display
 * formatting to the name.
 */
package drama.self;

import ads.helpers.StringUtils;
import androidx.annotation.NonNull;

import app.content.model.Gender;
import app.content.model.IdentifiedItem;
import app.content.model.Scope;
import ids.IdDecoder;

import java.util.Locale;

import org.json.JSONObject;

public class SelfTag extends IdentifiedItem {

    public final String id;
    public final String name;
    public final Gender gender;
    public final Scope scope;

    public SelfTag(@NonNull JSONObject json) {
        id = IdDecoder.decode(json.optString("id"));
        name = json.optString("name");
        this.gender = Gender.fromValue(json.optString("gender"));

        String temp = json.optString("scope");
        // Scope stays SMALL when "scope" is missing or matches no enum value exactly, since the
        // comparison is case-sensitive.
        Scope sc = Scope.SMALL;
        for (Scope s : Scope.values()) {
            if (s.value.equals(temp)) {
                sc = s;
                break;
            }
        }
        scope = sc;
    }

    @NonNull
    @Override
    public final String getPrefix() {
        return id;
    }

    @Override
    public final String getName() {
        // A name equal to CEO in any letter case is shown all upper case; other names only get
        // their first letter capitalized.
        if (name != null && name.toUpperCase(Locale.getDefault()).equals("CEO")) {
            return "CEO";
        }
        return StringUtils.capitalizeFirst(name);
    }

    @Override
    public final String getSuffix() {
        return "self";
    }

    @Override
    public final Gender getGender() {
        return gender;
    }

    @NonNull
    @Override
    public final Scope getScope() {
        return scope;
    }
}
