package reload;

/** Asked to load a list again from the start. */
public interface OnReloadListener {
    void onRefresh();
}
