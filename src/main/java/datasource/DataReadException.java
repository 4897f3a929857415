package datasource;

import java.io.IOException;

/** Reading from a data source failed; reason tells why (2008: the file was not found). */
public class DataReadException extends IOException {

    public final int reason;

    public DataReadException(String message, Throwable cause, int reason) {
        super(message, cause);
        this.reason = reason;
    }
}
