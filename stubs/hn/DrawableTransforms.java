// Stands in for BidMachine's IAB error mapping (BidMachine SDK, not served).
package hn;

import zv.IabError;

public abstract class DrawableTransforms {
    public static Object toAdError(IabError error) {
        return error;
    }
}
