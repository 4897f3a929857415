/*
 * Data holder for a title-bar button: id, name and icon holders, placement, visibility, color
 * filter and click listener. Its toString prints these fields along with fixed text for fields the
 * class does not hold, such as view=null and highlight=false.
 */
package app.drama.ui;

public final class TitleButtonInfo {
    public int colorFilterRes;
    public int itemId;
    public BitReader nameHolder;
    public androidx.media3.exoplayer.trackselection.b_2 iconHolder;
    public int position;
    public boolean visible;
    public boolean useColorFilter;
    public ViewCallback onClickListener;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("TitleButtonInfo{id=");
        sb.append(this.itemId);
        sb.append(", view=null, nameResHolder=");
        sb.append(this.nameHolder);
        sb.append(", iconResHolder=");
        sb.append(this.iconHolder);
        sb.append(", position=");
        String positionName = "null";
        // Position codes: 1 prints Auto, 2 prints Visible and 3 prints InMenu. Any other value,
        // including the default 0, prints null.
        switch (this.position) {
            case 1:
                positionName = "Auto";
                break;
            case 2:
                positionName = "Visible";
                break;
            case 3:
                positionName = "InMenu";
                break;
        }
        sb.append(positionName);
        sb.append(", highlight=false, highlightText='null', visible=");
        sb.append(this.visible);
        sb.append(", anim=null, useColorFilter=");
        sb.append(this.useColorFilter);
        sb.append(", showAboveSplitter=false, colorFilterRes=");
        sb.append(this.colorFilterRes);
        sb.append(", disabled=false, widthInDp=0, onClickListener=");
        sb.append(this.onClickListener);
        sb.append('}');
        return sb.toString();
    }
}
