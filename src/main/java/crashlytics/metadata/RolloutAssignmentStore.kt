package crashlytics.metadata

import android.util.Log

import java.util.ArrayList
import java.util.Collections

/** Store to hold all in-memory RolloutAssignments at any given point in time. */
internal class RolloutAssignmentStore {
  @JvmField
  val assignments: ArrayList<Any>
  var maxAssignments: Int

  constructor() {
    assignments = ArrayList<Any>()
    maxAssignments = 128
  }

  /**
   * routes is kept by reference. maxAssignments starts at 0, so replaceAssignments keeps no
   * entries until the limit is raised.
   */
  constructor(routes: ArrayList<Any>) {
    assignments = routes
    maxAssignments = 0
  }

  /** Get the current set of assignments. */
  @Synchronized
  fun getAssignments(): List<Any> {
    // Returns a snapshot, so later replacements don't change lists already handed out.
    return Collections.unmodifiableList(ArrayList(this.assignments))
  }

  /** Replace the current set of assignments, enforcing a maximum of [maxAssignments] in the set. */
  @Synchronized
  fun replaceAssignments(rolloutsState: List<Any>): Boolean {
    // Cleared first, so every call discards the previous set, even when the new list is empty.
    this.assignments.clear()
    if (rolloutsState.size > maxAssignments) {
      val numRemoved: Int = rolloutsState.size - maxAssignments
      Log.w("FirebaseCrashlytics",
            ("Ignored " + numRemoved + " entries when adding rollout assignments. Maximum allowable: " + maxAssignments),
            null)
      // Keeps the first maxAssignments entries in order. For example, 130 entries with a limit of
      // 128 keeps 128 and logs 2 ignored.
      return this.assignments.addAll(rolloutsState.subList(0, maxAssignments))
    } else {
      return this.assignments.addAll(rolloutsState)
    }
  }
}
