package app.vast;

/**
 * One VAST ad request.
 */
public final class VastRequest {
}
