/*
 * Stand-in for the obfuscated OkHttp form body these files name (the shrunk build is not served;
 * okhttp3.FormBody's constructor is internal): an application/x-www-form-urlencoded body made of
 * names and values that the caller has already encoded, written as name=value pairs joined by &.
 */
package http;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

public final class FormBody extends RequestBody {
    private static final MediaType CONTENT_TYPE = MediaType.get("application/x-www-form-urlencoded");
    private final List<String> encodedNames;
    private final List<String> encodedValues;

    public FormBody(List<String> encodedNames, List<String> encodedValues) {
        this.encodedNames = encodedNames;
        this.encodedValues = encodedValues;
    }

    @Override
    public MediaType contentType() {
        return CONTENT_TYPE;
    }

    private String text() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < encodedNames.size(); i++) {
            if (i > 0) {
                builder.append('&');
            }
            builder.append(encodedNames.get(i)).append('=').append(encodedValues.get(i));
        }
        return builder.toString();
    }

    @Override
    public long contentLength() {
        return text().getBytes(java.nio.charset.StandardCharsets.UTF_8).length;
    }

    @Override
    public void writeTo(BufferedSink sink) throws java.io.IOException {
        sink.writeUtf8(text());
    }
}
