// Stand-in for the Compose runtime's holder of a parent composition context kept in a slot.
package composition;

public class ParentHolder {
    public final CompositionParent parent;

    public ParentHolder(CompositionParent parent) {
        this.parent = parent;
    }
}
