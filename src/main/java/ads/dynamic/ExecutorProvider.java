/*
 * Empty marker interface implemented by ScheduledExecutorProvider, which supplies a scheduled
 * thread pool.
 */
package ads.dynamic;

public interface ExecutorProvider {

}
