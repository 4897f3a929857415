/*
 * Base for binding a keyed value to a MaterialEditText field: readValue pulls the value from the
 * field, and onValueChanged receives a new value along with a Float. The key is fixed at
 * construction.
 */
package app.ui.binding;

import com.rengwuxian.materialedittext.MaterialEditText;

public abstract class ValueBinding {
    public final String key;
    public abstract Object readValue(MaterialEditText text);
    public abstract void onValueChanged(Object value, Float view);

    public ValueBinding(String key) {
        this.key = key;
    }
}
