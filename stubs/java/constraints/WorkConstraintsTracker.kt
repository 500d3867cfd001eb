// Stand-in for WorkManager 2.7's WorkConstraintsTracker as compiled into the app (2.10 has another shape): the
// specs it was given are checked with the served tracker.
package constraints

import androidx.work.impl.constraints.trackers.Trackers
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.constraints.WorkConstraintsTracker as Tracker

class WorkConstraintsTracker(trackers: Trackers, callback: Any?) {
    private val tracker = Tracker(trackers)
    private var specs = emptyList<WorkSpec>()

    fun replace(list: List<WorkSpec>) { specs = list }

    fun areConstraintsMet(id: String) = specs.filter { it.id == id }.all(tracker::areAllConstraintsMet)
}
