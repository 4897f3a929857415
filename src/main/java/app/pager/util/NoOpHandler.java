/*
 * An empty implementation of b1_2 that adds no members of its own.
 */
package app.pager.util;

import androidx.recyclerview.widget.b1_2;

public final class NoOpHandler implements b1_2 {
}
