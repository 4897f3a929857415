package state

/** The input a [SuspendBlock] runs with. */
interface BlockInput
