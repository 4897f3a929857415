/*
 * Callback that receives one sample together with its timeUs timestamp.
 */
package media.mp4;

import media.common.Mp4Sample;

public interface Mp4DataListener {
    void onData(long timeUs, Mp4Sample sample);
}
