package consent;

/** Kind 0 tells the consent manager that the consent form is done. */
public class ConsentCallback implements app.consent2.ConsentCallback {
    public final ConsentManager manager;
    public final int kind;

    public ConsentCallback(ConsentManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void onComplete() {
        manager.onCompleted();
    }
}
