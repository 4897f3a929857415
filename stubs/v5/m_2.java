// Stands in for media3's ExtractorOutput as an ad SDK's shaded copy names it (not served in that form).
package v5;

public interface m_2 {
    void endTracks();

    void seekMap(v_2 seekMap);

    c0_2 track(int id, int type);
}
