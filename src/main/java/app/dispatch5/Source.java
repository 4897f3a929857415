/*
 * Contract for a work source: it tests a WorkRecord and builds a Publisher.
 */
package app.dispatch5;

import app.work.state.WorkRecord;
import flows.Publisher;
import requirements.Requirements;

public interface Source {

    boolean matches(WorkRecord work);

    Publisher createPublisher(Requirements work);
}
