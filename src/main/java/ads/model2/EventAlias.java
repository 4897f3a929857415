/*
 * Immutable value holding an alias name, a once flag and a multiplyRate. Its equals and hashCode
 * cover all three fields, so instances can serve as map keys or set members.
 */
package ads.model2;

import java.util.Objects;

public final class EventAlias {
    public final String alias;
    public final boolean once;
    public final double multiplyRate;

    public EventAlias(String alias, boolean once, double multiplyRate){
        this.alias = alias;
        this.once = once;
        this.multiplyRate = multiplyRate;
    }

    @Override
    public boolean equals(Object other){
        if(this == other) return true;
        if(! (other instanceof EventAlias)){
            return false;
        }
        EventAlias o = (EventAlias) other;
        // Double.compare is used instead of ==, so NaN rates count as equal to each other and 0.0
        // differs from -0.0. This matches the boxed double hashed in hashCode.
        return this.once == o.once && Double.compare(o.multiplyRate, this.multiplyRate) == 0
                && Objects.equals(this.alias, o.alias);
    }

    @Override
    public int hashCode(){
        return Objects.hash(alias, once, multiplyRate);
    }

    @Override
    public String toString() {
        return "EventAlias{" +
                "alias='" + alias + '\'' +
                ", once=" + once +
                ", multiplyRate=" + multiplyRate +
                '}';
    }
}
