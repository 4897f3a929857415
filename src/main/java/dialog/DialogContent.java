package dialog;

/**
 * A push message kept to be shown in the app as a dialog. actionType is 1 for open_url and 2
 * for upgrade.
 */
public final class DialogContent {

    public String title;

    public String content;

    public Object url;

    public int actionType;

    public String positiveButtonText;

    public String negativeButtonText;

    public Object deadline;
}
