/*
 * Annotation with no members; with default CLASS retention, it cannot be read by reflection at
 * runtime.
 */
package app.ui.annotation;

public @interface MarkerAnnotation
{
}
