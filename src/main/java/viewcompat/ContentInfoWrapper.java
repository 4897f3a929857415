package viewcompat;

import android.content.ClipData;
import android.view.ContentInfo;

/** The parts of a received content payload. */
public interface ContentInfoWrapper {

    int getSource();

    ContentInfo getWrapped();

    ClipData getClip();

    int getFlags();
}
