package comparison;

import java.util.Comparator;

/** A comparator that can give its reverse. */
public abstract class ValueOrder<T> implements Comparator<T> {

    public ValueOrder<T> inverse() {
        final ValueOrder<T> forward = this;
        return new ValueOrder<T>() {
            @Override
            public int compare(T left, T right) {
                return forward.compare(right, left);
            }

            @Override
            public ValueOrder<T> inverse() {
                return forward;
            }
        };
    }
}
