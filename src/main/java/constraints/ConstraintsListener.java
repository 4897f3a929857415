package constraints;

import workspec.WorkSpecRecord;

/** Told the combined constraint state of a unit of work whenever it changes. */
public interface ConstraintsListener {
    void onConstraintsStateChanged(WorkSpecRecord spec, Object state);
}
