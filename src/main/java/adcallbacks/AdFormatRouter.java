package adcallbacks;

/** Receives a loaded ad with the name of its format ("banner", "custom native"). */
public interface AdFormatRouter {
    void dispatchLoaded(String format, Object ad);
}
