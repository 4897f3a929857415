// Stands in for a shrunk Compose change set (not served in that form): its entries.
package mu;

import java.util.List;

public class b_2 {
    public final List b;

    public b_2(List entries) {
        this.b = entries;
    }
}
