/* Stand-in for Guava's Function as a shaded SDK copy names it (that copy is not served). */
package futures;

public interface ResultFunction {
    Object apply(Object input);
}
