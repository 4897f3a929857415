// Stands in for the Moloco SDK's renderer settings (Moloco SDK, not served): the UI language.
package network;

public final class TrackSelectionParams {
    public String uiLanguage;

    public String getUiLanguage() {
        return uiLanguage;
    }

    public void setUiLanguage(String uiLanguage) {
        this.uiLanguage = uiLanguage;
    }
}
