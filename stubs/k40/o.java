// Stands in for OkHttp's connection as an ad SDK's shaded copy names it (not served in that form).
package k40;

public class o {
}
