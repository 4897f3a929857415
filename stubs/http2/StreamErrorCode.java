// Stand-in for OkHttp's HTTP/2 error codes (the HTTP/2 engine is not rebuilt).
package http2;

public enum StreamErrorCode {
    NO_ERROR,
    PROTOCOL_ERROR,
    CANCEL
}
