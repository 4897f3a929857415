// Stands in for a GMA adapter's load listener (not served in that form).
package s9;

public interface l_2 {
    void i(zj.x_2 error);

    void j(fk.a_2 ad);
}
