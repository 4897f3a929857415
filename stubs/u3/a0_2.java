// Stands in for AndroidX core's scroll feedback provider as a shrunk build names it (not served in that form).
package u3;

public interface a0_2 {
    void onScrollLimit(int deviceId, int source, int axis, boolean isStart);

    void onScrollProgress(int deviceId, int source, int axis, int deltaInPixels);
}
