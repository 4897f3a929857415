// Stands in for the TTML decoder's node tree, as an ad SDK's shaded media3 copy names it (not served in that form):
// timed text and image references per region; styles are not applied.
package ti;

import android.text.SpannableStringBuilder;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class d_2 {
    public static final long TIME_UNSET = -9223372036854775807L;

    public final String text;
    public final long start;
    public final long end;
    public final String h;
    public final String imageId;
    public final List<d_2> children = new ArrayList<>();

    public d_2(String text, long start, long end, String regionId, String imageId) {
        this.text = text;
        this.start = start;
        this.end = end;
        this.h = regionId == null ? "" : regionId;
        this.imageId = imageId;
    }

    public boolean isActive(long timeUs) {
        return (start == TIME_UNSET || start <= timeUs) && (end == TIME_UNSET || timeUs < end);
    }

    /** Collects the start and end times of this node and its children. */
    public void d(TreeSet<Long> out, boolean descendantsOnly) {
        if (!descendantsOnly) {
            if (start != TIME_UNSET) {
                out.add(start);
            }
            if (end != TIME_UNSET) {
                out.add(end);
            }
        }
        for (d_2 child : children) {
            child.d(out, false);
        }
    }

    /** Collects (region, image id) of the image nodes active at timeUs. */
    public void g(long timeUs, String regionId, List<Pair<String, String>> out) {
        String region = h.isEmpty() ? regionId : h;
        if (!isActive(timeUs)) {
            return;
        }
        if (imageId != null) {
            out.add(new Pair<>(region, imageId));
        }
        for (d_2 child : children) {
            child.g(timeUs, region, out);
        }
    }

    /** Appends the text active at timeUs to its region's cue builder. */
    @SuppressWarnings("unchecked")
    public void i(long timeUs, boolean newLine, String regionId, Map out) {
        String region = h.isEmpty() ? regionId : h;
        if (!isActive(timeUs)) {
            return;
        }
        if (text != null) {
            mi.a_2 builder = (mi.a_2) out.get(region);
            if (builder == null) {
                builder = newCueBuilder();
                out.put(region, builder);
            }
            ((SpannableStringBuilder) builder.a).append(newLine ? "\n" : "").append(text);
        }
        for (d_2 child : children) {
            child.i(timeUs, newLine, region, out);
        }
    }

    /** Applies styles to the region outputs; no styles are kept here, so the text stays plain. */
    public void h(long timeUs, Map globalStyles, Map regionMap, String regionId, Map out) {
    }

    protected mi.a_2 newCueBuilder() {
        return new mi.a_2();
    }
}
