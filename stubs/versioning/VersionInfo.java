/* Stand-in for an SDK's version value (renamed package; not served in this form): only its text is logged. */
package versioning;

public class VersionInfo {
}
