/*
 * A comparator that can hand out its reverse by swapping the arguments; reversing that reverse
 * gives back the same forward object instead of wrapping it again.
 */
package comparison;

import java.util.Comparator;

/** A comparator that can give its reverse. */
public abstract class ValueOrder implements Comparator<Object> {

    public ValueOrder inverse() {
        final ValueOrder forward = this;
        return new ValueOrder() {
            @Override
            public int compare(Object left, Object right) {
                return forward.compare(right, left);
            }

            @Override
            public ValueOrder inverse() {
                return forward;
            }
        };
    }
}
