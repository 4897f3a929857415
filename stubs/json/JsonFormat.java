// Stand-in for kotlinx.serialization's Json configuration (the json module is not served): whether alternative names are used.
package json;

public class JsonFormat {
    public boolean useAlternativeNames = true;
}
