/*
 * Keeps the placement it serves; every instance shares one static logger tagged
 * "BannerAdController".
 */
package ads;

import app.core3.AppLogger;

/** Shows banners for one placement. */
public class BannerAdController {
    public static final AppLogger logger = new AppLogger("BannerAdController");
    public final String placement;

    public BannerAdController(String placement) {
        this.placement = placement;
    }
}
