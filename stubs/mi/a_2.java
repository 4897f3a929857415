// Stands in for media3's Cue.Builder as an ad SDK's shaded copy names it (not served in that form).
package mi;

import android.text.SpannableStringBuilder;

public class a_2 {
    public CharSequence a = new SpannableStringBuilder();
    public float e = -3.4028235E38f;
    public int f = Integer.MIN_VALUE;
    public int g = Integer.MIN_VALUE;
    public float h = -3.4028235E38f;
    public int i = Integer.MIN_VALUE;
    public int j = Integer.MIN_VALUE;
    public float k = -3.4028235E38f;
    public float l = -3.4028235E38f;
    public int p = Integer.MIN_VALUE;

    /** build */
    public b_2 a() {
        return new b_2(a, null, null, null, e, f, g, h, i, j, k, l, -3.4028235E38f, false, -16777216, p, 0.0f);
    }
}
