/*
 * Checks that a container box's findContainer and findLeaf each search only their own child list.
 * Each returns the first child of the requested type, or null when that list holds none.
 */
package media.mp4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import media.box.Mp4Box;
import media.common.Mp4Sample;

import org.junit.Test;

public class Mp4ContainerBoxTest {

    private static final int MOOV = 0x6D6F6F76, TRAK = 0x7472616B, MVHD = 0x6D766864;

    @Test
    public void findsFirstChildOfTypeInItsOwnList() {
        Mp4ContainerBox moov = new Mp4ContainerBox(MOOV, 100);
        Mp4ContainerBox first = new Mp4ContainerBox(TRAK, 40);
        Mp4LeafBox header = new Mp4LeafBox(MVHD, new Mp4Sample(new byte[4]));
        moov.leaves.add(header);
        moov.containers.add(first);
        moov.containers.add(new Mp4ContainerBox(TRAK, 50));
        // Two TRAK children exist; the one added first is returned.
        assertSame(first, moov.findContainer(TRAK));
        assertSame(header, moov.findLeaf(MVHD));
        // A type present only among containers is not found as a leaf, and the reverse holds on
        // the next line.
        assertNull(moov.findLeaf(TRAK));
        assertNull(moov.findContainer(MVHD));
        assertEquals("moov", Mp4Box.typeToString(moov.type));
    }
}
