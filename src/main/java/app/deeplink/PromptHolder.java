package app.deeplink;

/**
 * The startup prompt StartupDeepLinkManager waits on: key is "sessionId:promptId" (the token a
 * prompt dialog is checked against), data the deep link the prompt offers.
 */
public final class PromptHolder {

    public final Object key;
    public final Object data;

    public PromptHolder(String sessionId, long promptId, Object data) {
        this.key = sessionId + ":" + promptId;
        this.data = data;
    }
}
