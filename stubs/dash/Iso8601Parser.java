// Stands in for a DASH player library's parser of an ISO 8601 server time response (not served in this form).
package dash;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import loading.ResponseParser;
import mediautil.IntervalUtil;
import parser.ContentParseException;

public final class Iso8601Parser implements ResponseParser {
    @Override
    public Object parse(String uri, InputStream input) throws IOException {
        String line = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8)).readLine();
        try {
            return IntervalUtil.parseXsDateTime(line == null ? "" : line.trim());
        } catch (NumberFormatException e) {
            throw new ContentParseException(e.getMessage());
        }
    }
}
