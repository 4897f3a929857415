// Stand-in for an SDK-internal single-argument callback (renamed; not served in this form).
package action;

/** Does something with one value. */
public interface ValueAction {
    void execute(Object value);
}
