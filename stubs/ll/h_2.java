// Stand-in for Material's dropdown end-icon delegate as the shrunk build names it (material's own is internal): t() toggles the dropdown.
package ll;

public class h_2 {
    public void t() {
    }
}
