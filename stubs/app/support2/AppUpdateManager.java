// Stand-in for Play's in-app update manager (app-update is not on the classpath here).
package app.support2;

public class AppUpdateManager {
}
