package icons;

/** Told when an icon's description changed, so its tooltip follows. */
public interface IconListener {
    void updateTooltip();
}
