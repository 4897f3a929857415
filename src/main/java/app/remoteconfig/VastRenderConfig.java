package app.remoteconfig;

/** One option of a remote config value with its weight; weight -1 marks an option that is always taken. */
public final class VastRenderConfig {
    public final String value;
    public final int weight;

    public VastRenderConfig(String value, int weight) {
        this.value = value;
        this.weight = weight;
    }
}
