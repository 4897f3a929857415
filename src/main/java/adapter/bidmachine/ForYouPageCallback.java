package adapter.bidmachine;

/** Refreshes the For You page of the fragment it holds. */
public class ForYouPageCallback {
    public final Object fragment;

    public ForYouPageCallback(Object fragment) {
        this.fragment = fragment;
    }
}
