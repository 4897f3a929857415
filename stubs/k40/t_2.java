// Stands in for OkHttp's connection plan as an ad SDK's shaded copy names it (not served in that form).
package k40;

public interface t_2 {
    boolean isReady();

    /** connectTcp */
    s_2 f();

    /** connectTlsEtc */
    s_2 c();

    /** handleSuccess */
    o a();
}
