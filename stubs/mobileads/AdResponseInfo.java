// Stands in for the GMA SDK's response info (not served).
package mobileads;

public final class AdResponseInfo {
    private final String responseId;
    private final String adapterClassName;

    public AdResponseInfo(String responseId) {
        this(responseId, null);
    }

    public AdResponseInfo(String responseId, String adapterClassName) {
        this.responseId = responseId;
        this.adapterClassName = adapterClassName;
    }

    public String getResponseId() {
        return responseId;
    }

    public String getAdapterClassName() {
        return adapterClassName;
    }
}
