// Stand-in for Gson's internal object constructor interface (renamed; Gson's own is named otherwise).
package construction;

/** Makes a new instance each call. */
public interface InstanceFactory {
    Object createInstance();
}
