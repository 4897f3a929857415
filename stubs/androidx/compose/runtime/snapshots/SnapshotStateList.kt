// Stand-in for a Jetpack Compose runtime class (Compose is not on the class path and its snapshot system is not rebuilt): a plain list that a composable reads.
package androidx.compose.runtime.snapshots

class SnapshotStateList<T> : MutableList<T> by ArrayList<T>()
