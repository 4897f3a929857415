// Stand-in for Play's in-app update options (app-update is not on the classpath here): the update type, 1 immediate and 0 flexible.
package app.support2;

public final class AppUpdateOptions {
    public final int updateType;

    private AppUpdateOptions(int updateType) {
        this.updateType = updateType;
    }

    public static AppUpdateOptions of(int updateType) {
        return new AppUpdateOptions(updateType);
    }
}
