// Stands in for datatransport's Event as an ad SDK's shaded copy names it (not served in that form).
package sg;

import com.google.android.datatransport.Priority;

public class a_2 {
    public final Object a;
    public final Priority b;
    public final ProductData c;

    public a_2(Object payload, Priority priority, ProductData productData) {
        this.a = payload;
        this.b = priority;
        this.c = productData;
    }

    public static final class ProductData {
        public final Integer a;

        public ProductData(Integer productId) {
            this.a = productId;
        }
    }
}
