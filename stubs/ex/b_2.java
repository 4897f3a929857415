// Stands in for a shrunk supplier type (Guava-style Supplier as an ad SDK's shaded copy names it; not served in that form).
package ex;

public interface b_2 {
    Object get();
}
