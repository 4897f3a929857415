package listeners;

/** What an ad hands its load and show results to; the network callbacks extend it. */
public interface AdListener {
}
