package attributes;

/** A change of attributes, delivered on the holder's handler. */
public class AttributeUpdate {
    public final AttributeMap attributes;

    public AttributeUpdate(AttributeMap attributes) {
        this.attributes = attributes;
    }
}
