package ads4;

/**
 * The progress shown while a full-screen ad is about to show (the type picks which one); handed to
 * rewarded presenters and used by InterstitialAdController.
 */
public final class ProgressDialogHelper {
    public final int type;

    public ProgressDialogHelper(int type) {
        this.type = type;
    }
}
