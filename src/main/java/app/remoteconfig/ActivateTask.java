/*
 * Reads task.isSuccessful() only when run, so an unfinished task reports false, and passes it to
 * RemoteConfigManager.onRefreshed with a flag chosen by the int stored as mode.
 */
package app.remoteconfig;

import com.google.android.gms.tasks.Task;

/**
 * Task 完成后回调 RemoteConfigManager.onRefreshed，第二个参数为 mode == 0。
 */
public final class ActivateTask implements Runnable {

  public final int mode;
  public final Task task;

  public ActivateTask(Task remoteConfig, int isFetch) {
    this.mode = isFetch;
    this.task = remoteConfig;
  }

  @Override
  public void run() {
    if (this.mode != 0) {
      RemoteConfigManager.onRefreshed(this.task.isSuccessful(), false);
      return;
    }

    RemoteConfigManager.onRefreshed(this.task.isSuccessful(), true);
  }
}
