// Stand-in for Cronet's Java URL request internals (the Java fallback engine is not served here): called members only.
package cronet;

public abstract class UploadSinkBase {
}
