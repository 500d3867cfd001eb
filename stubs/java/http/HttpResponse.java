// Stand-in for a renamed copy of Coil 3 network (compiled into the app, published under no such name): NetworkResponse.
package http;

public final class HttpResponse {
    public final int code;
    public final long sentRequestAtMillis;
    public final long receivedResponseAtMillis;
    public final Headers headers;
    public final Object body;
    public final Object delegate;

    public HttpResponse(int code, long sentRequestAtMillis, long receivedResponseAtMillis, Headers headers, Object body,
            Object delegate) {
        this.code = code;
        this.sentRequestAtMillis = sentRequestAtMillis;
        this.receivedResponseAtMillis = receivedResponseAtMillis;
        this.headers = headers;
        this.body = body;
        this.delegate = delegate;
    }
}
