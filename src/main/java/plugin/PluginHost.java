package plugin;

/**
 * Hosts plugins and is told the measure state of each.
 */
public interface PluginHost {
    void onMeasureState(int pluginId, MeasureState state);
}
