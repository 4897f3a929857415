/*
 * Holds a name, an id and gender and scope codes in final fields, exposed through BlockInfo. The
 * codes are turned into Gender and Scope on each call.
 */
package app.drama.db;

import app.content.model.BlockInfo;
import app.content.model.Gender;
import app.content.model.Scope;

public final class ProfileData implements BlockInfo {
    public final String scopeCode;
    public final String name;
    public final String id;
    public final String genderCode;

    public ProfileData(String name, String id, String gender,String scope) {
        this.name = name;
        this.id = id;
        this.genderCode = gender;
        this.scopeCode = scope;
    }

    @Override
    public final Gender getGender() {
        return Gender.fromValue(this.genderCode);
    }

    @Override
    public final String getId() {
        return this.id;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    /**
     * Scans every Scope for one whose value equals the code; when none matches, including when the
     * code is null, SMALL is returned.
     */
    @Override
    public final Scope getScope() {
        for (Scope scope : Scope.values()) {
            if (scope.value.equals(this.scopeCode)) {
                return scope;
            }
        }

        return Scope.SMALL;
    }
}
