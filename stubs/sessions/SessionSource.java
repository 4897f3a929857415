// Stands in for Firebase Sessions' settings provider (firebase-sessions, not served): one source of session settings.
package sessions;

public interface SessionSource {
}
