/*
 * Base class for cache entries. Subclasses supply the size and the byte form, while this class
 * keeps the key, creation time, priority and version. Both constructors record the construction
 * time as the creation time.
 */
package net.rentarex;

/** Keyed value with a creation time; the value is loaded lazily from the supplier when not given. */
public abstract class CacheEntry {

  private final long createdAt;
  private final String key;
  private Object value;
  private int priority;
  private int version;
  private ValueSupplier loader;

  public CacheEntry(String key, ValueSupplier loader) {
    this.key = key;
    this.loader = loader;
    this.createdAt = System.currentTimeMillis();
  }

  public Object getValue() {
    // When the value is null, each call asks the loader again until it returns something other
    // than null. With no loader, the value stays null.
    if (value == null) {
      if (loader != null) {
        value = loader.getValue();
      }
    }
    return value;
  }

  public abstract int getSize();

  public abstract byte[] toBytes();

  public long getCreatedAt() {
    return createdAt;
  }

  public int getPriority() {
    return priority;
  }

  @Override
  public String toString() {
    return super.toString();
  }

  public int getVersion() {
    return version;
  }

  public String getKey() {
    return key;
  }

  public void setPriority(int priority) {
    this.priority = priority;
  }

  public void setVersion(int version) {
    this.version = version;
  }

  public CacheEntry(String key, Object data) {
    this.key = key;
    this.value = data;
    this.createdAt = System.currentTimeMillis();
  }
}
