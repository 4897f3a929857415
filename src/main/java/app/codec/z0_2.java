package app.codec;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A click action run by app.click.MultiClickListener (kind 10).
 */
public interface z0_2 extends Function0<Unit> {
}
