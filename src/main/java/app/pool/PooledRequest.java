package app.pool;

/**
 * A request object that is reused: source and target are set for each use and cleared before
 * it goes back to the pool.
 */
public final class PooledRequest {
    public Object source;
    public Object target;
}
