package download

import runnables.dispatch.DownloadManagerSpec
import kotlinx.coroutines.CoroutineScope

// Selector 0 builds the download manager; any other value builds its coroutine scope.
internal class DownloadManagerFactory(private val owner: DownloadManagerSpec, private val selector: Int) : () -> Any {
    /**
     * Each invoke builds a new object, and nothing is cached between calls.
     */
    override fun invoke(): Any = when (selector) {
        0 -> owner.factory(
            owner.context,
            owner.file,
            owner.options,
        )
        else -> CoroutineScope(w20.k0_2.d() + owner.scopeProvider.createContext())
    }
}
