// Stands in for an ad SDK's WebView start-up host type (not served in that form).
package webstartup;

public interface WebViewStartupHost {
}
