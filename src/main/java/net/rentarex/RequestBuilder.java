/*
 * Mutable configuration for a named request setup: redirects, timeout, retries, codec, executor,
 * caching, debug, gzip and interceptors keyed by entry class. Once setLocked(true) has been
 * called, every other setter and addInterceptor returns without changing anything. setLocked
 * itself keeps working and can unlock the builder again. Apart from setDebug and setLocked, these
 * methods return this so calls can be chained.
 */
package net.rentarex;

import java.util.HashMap;
import java.util.HashSet;

public abstract class RequestBuilder {

  private final String name;

  public final String getName() {
    return name;
  }

  /**
   * Holds one interceptor per entry class; a later put for the same class replaces the earlier
   * interceptor.
   */
  private final HashMap<Class<? extends CacheEntry>, Interceptor> interceptors = new HashMap<>();

  /**
   * Keys of interceptors already added, used to reject a second interceptor with the same key even
   * when it targets a different class.
   */
  private final HashSet<String> registeredKeys = new HashSet<>();

  private boolean followRedirects;
  /**
   * The defaults are a 3000 ms timeout and 2 retries until they are changed.
   */
  private long timeoutMillis = 3000;
  private int retryCount = 2;
  private Codec codec;
  private ExecutorProvider executor;
  private boolean cacheEnabled;
  private boolean debug = false;
  private boolean gzipEnabled;
  private boolean locked;

  public RequestBuilder(String name) {
    this.name = name;
  }

  public int getRetryCount() {
    return retryCount;
  }

  public final Codec getCodec() {
    return codec;
  }

  public boolean isFollowRedirects() {
    return followRedirects;
  }

  public final RequestBuilder setExecutor(ExecutorProvider service) {
    if (locked) return this;
    this.executor = service;
    return this;
  }

  public long getTimeoutMillis() {
    return timeoutMillis;
  }

  public ExecutorProvider getExecutor() {
    return executor;
  }

  public final HashMap<Class<? extends CacheEntry>, Interceptor> getInterceptors() {
    return interceptors;
  }

  public abstract boolean isReady();

  public boolean isDebug() {
    return debug;
  }

  public final boolean isGzipEnabled() {
    return gzipEnabled;
  }

  public final RequestBuilder setCacheEnabled(boolean enabled) {

    if (locked) return this;

    this.cacheEnabled = enabled;
    return this;
  }

  public void setDebug(boolean enabled) {
    if (locked) return;
    this.debug = enabled;
  }

  public final void setLocked(boolean locked) {
    this.locked = locked;
  }

  public RequestBuilder setFollowRedirects(boolean enabled) {
    if (locked) return this;
    this.followRedirects = enabled;
    return this;
  }

  public final RequestBuilder setCodec(Codec codec) {

    if (locked) return this;
    this.codec = codec;
    return this;
  }

  /** Registers the interceptor unless one with the same key was already added. */
  public final RequestBuilder addInterceptor(
      Class<? extends CacheEntry> store, Interceptor interceptor) {

    if (locked) return this;

    // A null class or a null interceptor is ignored without error, and the builder is returned
    // unchanged.
    if (store == null) return this;

    if (interceptor == null) return this;

    String key = interceptor.getKey();
    // For example, adding key "auth" for class A and then "auth" for class B keeps only A's
    // interceptor, and both the map and the key set stay as they were.
    if (registeredKeys.contains(key)) return this;

    registeredKeys.add(key);
    interceptors.put(store, interceptor);
    return this;
  }

  public final RequestBuilder setGzipEnabled(boolean enabled) {
    if (locked) return this;
    this.gzipEnabled = enabled;
    return this;
  }

  public RequestBuilder setTimeoutMillis(long timeoutMs) {

    if (locked) return this;
    this.timeoutMillis = timeoutMs;
    return this;
  }

  public RequestBuilder setRetryCount(int retryCount) {
    if (locked) return this;
    this.retryCount = retryCount;
    return this;
  }
}
