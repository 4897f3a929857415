/*
 * A ValueBinding that ignores the new value and calls onChanged on each change. Subclasses supply
 * onChanged and readValue.
 */
package app.ui.binding;

public abstract class ValueAction
   extends ValueBinding {

    @Override
    public final void onValueChanged(Object t, Float number) {
        onChanged();
    }


    public abstract void onChanged();


    public ValueAction(String key) {
        super(key);
    }
}
