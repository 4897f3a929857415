// Stands in for BidMachine's network request callback (BidMachine SDK, not served).
package rk;

public interface c_2 {
    void a(Object error);

    void onSuccess(Object result);
}
