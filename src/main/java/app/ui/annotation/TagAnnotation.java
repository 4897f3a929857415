/*
 * Member-less annotation; its default CLASS retention keeps it out of runtime reflection.
 */
package app.ui.annotation;

public @interface TagAnnotation
{
}
