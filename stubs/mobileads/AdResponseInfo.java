// Stands in for the GMA SDK's response info (not served).
package mobileads;

public final class AdResponseInfo {
    private final String responseId;

    public AdResponseInfo(String responseId) {
        this.responseId = responseId;
    }

    public String getResponseId() {
        return responseId;
    }
}
