package composition;

/** A slot-table entry that stands for the value it wraps. */
public class SlotWrapper {
    public final Object value;

    public SlotWrapper(Object value) {
        this.value = value;
    }
}
