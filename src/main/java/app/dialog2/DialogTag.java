/*
 * Immutable wrapper holding one dialog tag string.
 */
package app.dialog2;

public final class DialogTag
{
    public final String tag;

    public DialogTag (String tag)
    {
        this.tag = tag;
    }
}
