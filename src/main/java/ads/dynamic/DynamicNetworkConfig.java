package ads.dynamic;

/** The configuration of the network a waterfall ad unit is loaded from. */
public class DynamicNetworkConfig {
}
