/*
 * Mutable settings carrying the ad network id, which GamDynamicNetwork uses as its pool key.
 */
package ads.dynamic;

public final class AdNetworkSettings {

    public String adNetworkId;

}
