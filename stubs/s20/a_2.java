// Stands in for the javax.inject-style Provider that the Firebase and datatransport internals are wired with (not served in that form).
package s20;

public interface a_2 {
    Object get();
}
