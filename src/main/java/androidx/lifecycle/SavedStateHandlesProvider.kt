/*
 * Merges restored SavedStateHandle data with the current handles' state. restoreState consumes
 * this provider's registry entry once, merges it into restoredState and forces viewModelLazy.
 * saveState writes restoredState plus each handle's non-empty state and clears the restored flag,
 * so the next restoreState reads the registry again.
 */
package androidx.lifecycle

import android.os.Bundle
import androidx.annotation.MainThread
import platform.SavedStateSupplier
import state.StateProvider
import state.StateRegistry

/** Provides the state that is needed to populate [SavedStateHandle] to all [ViewModel]s. */
class SavedStateHandlesProvider(
    val savedStateRegistry: StateRegistry,
    viewModelStoreOwner: ViewModelStoreOwner,
) : StateProvider {
    /**
     * Created on first use; restoreState reads it only to force creation.
     */
    val viewModelLazy: Lazy<SavedStateHandlesVM> = lazy {
        createSavedStateHandlesVM(viewModelStoreOwner)
    }

    var restoredState: Bundle? = null
    var restored = false

    @MainThread
    override fun saveState(): Bundle {
        val initialState = emptyMap<String, Any?>()
        val pairs = if (initialState.isEmpty()) {
            arrayOf<Pair<String, Any?>>()
        } else {
            val list = ArrayList<Pair<String, Any?>>(initialState.size)
            for ((key, value) in initialState) {
                list.add(key to value)
            }
            list.toTypedArray()
        }
        val result = com.bumptech.glide.e_2.g(*pairs)

        // Restored entries are copied first, so a handle that saves under the same key overwrites
        // them.
        restoredState?.let {
            result.putAll(it)
        }
        for ((key, value) in viewModelLazy.value.handles) {
            val savedState = (value.impl.savedStateProvider as SavedStateSupplier).saveState()
            // Handles with nothing to save add no key.
            if (!savedState.isEmpty) {
                result.putBundle(key, savedState)
            }
        }
        restored = false
        return result
    }

    @MainThread
    fun restoreState() {
        if (restored) {
            return
        }
        // May be null when the registry holds nothing under this key; the null check below covers
        // that.
        val restoredState = savedStateRegistry
            .consumeRestoredState(ANDROIDX_LIFECYCLE)

        val initialState = emptyMap<String, Any?>()
        val pairs = if (initialState.isEmpty()) {
            arrayOf<Pair<String, Any?>>()
        } else {
            val list = ArrayList<Pair<String, Any?>>(initialState.size)
            for ((key, value) in initialState) {
                list.add(key to value)
            }
            list.toTypedArray()
        }
        val result = com.bumptech.glide.e_2.g(*pairs)
        this.restoredState?.let {
            result.putAll(it)
        }
        // Registry values are put after the earlier restoredState, so they win on key clashes.
        if (restoredState != null) {
            result.putAll(restoredState)
        }
        this.restoredState = result
        this.restored = true
        viewModelLazy.value
    }

    companion object {
        const val ANDROIDX_LIFECYCLE: String = "androidx.lifecycle.internal.SavedStateHandlesProvider"
    }
}
