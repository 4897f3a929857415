// Stand-in for a Facebook SDK internal (renamed; the served facebook-core has other names): the model task.
package ml;

/** What an on-device model predicts. */
public enum ModelTask {
    MTML_APP_EVENT_PREDICTION
}
