package app.modules;

/** Holds the value a module was built with. */
public class ModuleHolder {
    public final Object value;

    public ModuleHolder(Object value) {
        this.value = value;
    }
}
