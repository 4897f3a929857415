package appevents;

/** The app that opened this one, kept with the app-events session. */
public class LaunchSource {
    public final String callingPackage;
    public final boolean openedByAppLink;

    public LaunchSource(String callingPackage, boolean openedByAppLink) {
        this.callingPackage = callingPackage;
        this.openedByAppLink = openedByAppLink;
    }
}
