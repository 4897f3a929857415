package app.dialog.contract;

import base.ConfigurableMarker;

/**
 * Marker interface with no members of its own; it only adds the ConfigurableMarker type to
 * implementers.
 */
public interface DialogContract extends ConfigurableMarker {
}
