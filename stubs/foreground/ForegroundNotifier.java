// Stands in for the foreground updater type of androidx.work as bundled (relocated) in the app: what puts a running worker's notification up.
package foreground;

public interface ForegroundNotifier {
}
