package flow

/** A value that can be read at any time and watched for changes. */
typealias ObservableState = kotlinx.coroutines.flow.StateFlow<Any?>
