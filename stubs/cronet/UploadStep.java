// Stand-in for Cronet's Java URL request internals (the Java fallback engine is not served here): called members only.
package cronet;

/** One call into the upload data provider. */
public interface UploadStep {
    void run() throws Exception;
}
