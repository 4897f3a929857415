/*
 * Minimal optional holder. The no-argument form is empty, the one-argument form rejects null with
 * NullPointerException, and get throws NoSuchElementException when empty.
 */
package util.view;

import java.util.NoSuchElementException;

public final class OptionalValue {
    public final Object value;

    public OptionalValue(){
        value = null;
    }

    public OptionalValue(Object value){
        if(value == null) throw new NullPointerException("value for optional is empty.");
        this.value = value;
    }

    public Object get(){
        if(value == null){
            throw new NoSuchElementException("No value present");
        }
        return value;
    }

    public boolean isPresent(){
        return value != null;
    }
}
