package presentation;

import factories.ResultFactory;

/**
 * Shows the results that arrive by broadcast; config and bridge are what they are read with.
 */
public abstract class ResultPresenter {
    public final Object config;
    public final Object bridge;

    protected ResultPresenter(Object config, Object bridge) {
        this.config = config;
        this.bridge = bridge;
    }

    public abstract void present(ResultFactory.Result result);
}
