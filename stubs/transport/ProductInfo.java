/* Stand-in for Google datatransport's product data as an SDK's copy names it (that copy is not served). */
package transport;

public final class ProductInfo {
    public final int productId;

    public ProductInfo(int productId) {
        this.productId = productId;
    }
}
