/*
 * Three toolbar modes, View, Edit and Search, carrying no extra data.
 */
package app.drama.ui;

public enum ToolbarAction {
    View,
    Edit,
    Search;

    ToolbarAction() {
    }
}
