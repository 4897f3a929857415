/*
 * Holds the outcome of a load as either a value or an error. Each constructor sets one field and
 * leaves the other null.
 */
package app.common;

import java.util.Arrays;

public final class LoadResult {
  public final LoadedValue value;
  public final Throwable error;

  public LoadResult(LoadedValue value) {
    this.value = value;
    this.error = null;
  }

  public LoadResult(Throwable th) {
    this.error = th;
    this.value = null;
  }

  /**
   * Two results match when they are the same object, when this value is non-null and equals the
   * other's, or when both errors are non-null with equal toString text. Errors are compared by
   * text because Throwable equality is identity.
   */
  @Override
  public boolean equals(Object obj) {
    if (this != obj) {
      if (obj instanceof LoadResult) {
        LoadResult loadResult = (LoadResult) obj;
        LoadedValue value = this.value;
        if (value != null && value.equals(loadResult.value)) {
          return true;
        }
        Throwable th = this.error;
        return th != null && loadResult.error != null && th.toString().equals(loadResult.error.toString());
      }
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Hashes the error's text rather than the error object, so results that are equal by error
    // text also hash alike.
    return Arrays.hashCode(new Object[] {this.value, this.error == null ? null : this.error.toString()});
  }
}
