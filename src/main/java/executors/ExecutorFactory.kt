/*
 * Supplies values to the DramaRepository container: each instance holds a fixed type, and provide
 * fetches the Executor bound under a TypeKey that pairs a qualifier annotation with Executor, then
 * wraps it with CoroutineBuilders.fromExecutor. The companion holds one shared instance per type.
 */
package executors

import app.core4.Provider
import app.core4.TypeKey
import app.ui.annotation.DiskExecutor
import app.ui.annotation.MainExecutor
import app.ui.annotation.MarkerAnnotation
import app.ui.annotation.TagAnnotation
import components.DramaRepository
import coroutines.CoroutineBuilders
import java.util.concurrent.Executor

class ExecutorFactory(val type: Int): Provider {

    /**
     * Type 1 picks the executor keyed by TagAnnotation, 2 the one keyed by MarkerAnnotation and 3
     * the one keyed by DiskExecutor; each lookup goes to the container with that key.
     */
    override fun provide(container: DramaRepository): Any {
        return when (type) {
            TYPE_IO -> {
                val executor = container.get<Executor>(
                    TypeKey(
                        TagAnnotation::class.java,
                        Executor::class.java
                    )
                )
                CoroutineBuilders.fromExecutor(executor)
            }

            TYPE_NETWORK -> {
                val executor = container.get<Executor>(
                    TypeKey(
                        MarkerAnnotation::class.java,
                        Executor::class.java
                    )
                )
                CoroutineBuilders.fromExecutor(executor)
            }

            TYPE_DISK -> {
                val executor = container.get<Executor>(
                    TypeKey(
                        DiskExecutor::class.java,
                        Executor::class.java
                    )
                )
                CoroutineBuilders.fromExecutor(executor)
            }

            else -> {
                // TYPE_MAIN, TYPE_BACKGROUND and any other type
                val executor = container.get<Executor>(
                    TypeKey(
                        MainExecutor::class.java,
                        Executor::class.java
                    )
                )
                CoroutineBuilders.fromExecutor(executor)
            }
        }
    }

    companion object {
        private const val TYPE_MAIN = 0
        private const val TYPE_IO = 1
        private const val TYPE_NETWORK = 2
        private const val TYPE_DISK = 3
        private const val TYPE_BACKGROUND = 4

        /**
         * Shared instances, one per type. Because the type constants are private, these fields are
         * how code outside the class names a type, while the constructor still accepts any Int and
         * sends unknown values to the MainExecutor branch.
         */
        @JvmField
        val MAIN = ExecutorFactory(TYPE_MAIN)
        @JvmField
        val IO = ExecutorFactory(TYPE_IO)
        @JvmField
        val NETWORK = ExecutorFactory(TYPE_NETWORK)
        @JvmField
        val DISK = ExecutorFactory(TYPE_DISK)
        @JvmField
        val BACKGROUND = ExecutorFactory(TYPE_BACKGROUND)
    }
}
