// Stands in for the TTML decoder's region in another ad SDK's shaded media3 copy (not served in that form).
package ty;

public class e_2 extends ti.e_2 {
    public e_2(String id, float position, float line, int lineType, int lineAnchor, float width, float height,
            int textSizeType, float textSize, int verticalType) {
        super(id, position, line, lineType, lineAnchor, width, height, textSizeType, textSize, verticalType);
    }
}
