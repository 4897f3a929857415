package parser;

import java.io.IOException;

/** Loaded content that could not be parsed. */
public class ContentParseException extends IOException {

    public ContentParseException(String message) {
        super(message);
    }
}
