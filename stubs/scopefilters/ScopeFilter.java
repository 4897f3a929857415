// Stand-in for a Compose runtime internal (renamed): the scope predicate of removeScope.
package scopefilters;

import kotlin.jvm.functions.Function1;

/** Matches the one value that is the given scope. */
public final class ScopeFilter implements Function1<Object, Boolean> {
    public final Object scope;
    public final int kind;

    public ScopeFilter(Object scope, int kind) {
        this.scope = scope;
        this.kind = kind;
    }

    @Override
    public Boolean invoke(Object value) {
        return value == scope;
    }
}
