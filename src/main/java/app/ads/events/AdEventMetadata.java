package app.ads.events;

/**
 * Extra details an ad event may carry.
 */
public class AdEventMetadata {
}
