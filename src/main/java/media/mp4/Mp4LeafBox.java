/*
 * Pairs a box type with its sample payload; containers keep these in their leaves list.
 */
package media.mp4;

import media.box.Mp4Box;
import media.common.Mp4Sample;

public final class Mp4LeafBox extends Mp4Box {

    public final Mp4Sample data;

    public Mp4LeafBox(int type, Mp4Sample data) {
        super(type, 5);
        this.data = data;
    }
}
