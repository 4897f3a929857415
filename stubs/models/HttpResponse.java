/* Stand-in for an HTTP response class of an SDK's shaded okhttp copy (that copy is not served): a status code and a body. */
package models;

public final class HttpResponse {
    public final int code;
    private final Body body;

    public HttpResponse(int code, Body body) {
        this.code = code;
        this.body = body;
    }

    public Body getBody() {
        return body;
    }

    public Builder toBuilder() {
        Builder builder = new Builder();
        builder.code = code;
        builder.body = body;
        return builder;
    }

    public abstract static class Body {
        public abstract String contentType();

        public abstract long contentLength();
    }

    public static final class Builder {
        public int code;
        public Body body;

        public HttpResponse build() {
            return new HttpResponse(code, body);
        }
    }
}
