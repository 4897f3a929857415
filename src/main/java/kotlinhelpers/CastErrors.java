package kotlinhelpers;

import java.util.Iterator;

/** Errors for elements of a collection whose element type can hold no value (Kotlin's Nothing). */
public final class CastErrors {

    private CastErrors() {
    }

    /** The error for the next element of the iterator, which cannot be cast to Nothing. */
    public static ClassCastException fromIterator(Iterator<?> iterator) {
        Object element = iterator.next();
        String type = element == null ? "null" : element.getClass().getName();
        return new ClassCastException(type + " cannot be cast to kotlin.Nothing");
    }
}
