package container;

/** Holds a provided component and the view it serves. */
public class Container {

    public Object component;
    public Object target;

    public Container(Object component, Object target) {
        this.component = component;
        this.target = target;
    }
}
