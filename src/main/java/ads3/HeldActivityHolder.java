package ads3;

/**
 * The activity the ads SDK is handed for loading (AdsManager.setHeldActivity): the first one set
 * is kept until cleared.
 */
public final class HeldActivityHolder {
    private static final HeldActivityHolder INSTANCE = new HeldActivityHolder();

    public Object target;

    public static HeldActivityHolder getInstance() {
        return INSTANCE;
    }
}
