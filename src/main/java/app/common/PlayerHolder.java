package app.common;

/**
 * Receives the product details once they are loaded.
 */
public interface PlayerHolder {
    void onResult(Object skuDetails);
}
