/*
 * Supplies two executor services, a main one and a background one.
 */
package net.rentarex;

import java.util.concurrent.ExecutorService;

public interface ExecutorProvider {

  ExecutorService getExecutor();

  ExecutorService getBackgroundExecutor();
}
