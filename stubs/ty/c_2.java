// Stands in for the TTML decoder's node tree in another ad SDK's shaded media3 copy (not served in that form); it works as ti.d_2.
package ty;

public class c_2 extends ti.d_2 {
    public c_2(String text, long start, long end, String regionId, String imageId) {
        super(text, start, end, regionId, imageId);
    }

    @Override
    protected mi.a_2 newCueBuilder() {
        return new qw.a_2();
    }
}
