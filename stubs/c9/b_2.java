// Stands in for a shrunk component registry builder (five lists of entries); not served in that form.
package c9;

import java.util.ArrayList;
import java.util.List;

public class b_2 {
    public final List a = new ArrayList();
    public final List b = new ArrayList();
    public final List c = new ArrayList();
    public final List d = new ArrayList();
    public final List e = new ArrayList();
}
