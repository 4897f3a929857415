// Stands in for an obfuscated interface (renamed in the build, not served): a retry of a failed ad load, run through e().
package px;

import retry.RetryCallback;

public interface e_2 extends RetryCallback {
    void e();

    @Override
    default void run() {
        e();
    }
}
