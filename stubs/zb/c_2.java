// Stands in for a shrunk item consumer type (not served in that form).
package zb;

public interface c_2 {
    void d(Object item);
}
