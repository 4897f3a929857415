/*
 * Final class with no fields or methods of its own.
 */
package ads.helpers;

public final class EmptyHolder {
}
