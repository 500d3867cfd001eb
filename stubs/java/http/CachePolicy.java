// Stand-in for a renamed copy of Coil 3 network (compiled into the app, published under no such name): CacheStrategy.
package http;

public interface CachePolicy {
    CachedResult onCached(HttpResponse response);

    NetworkResult onNetwork(HttpResponse response, HttpResponse networkResponse);

    final class CachedResult {
        public final HttpResponse response;

        public CachedResult(HttpResponse response) {
            this.response = response;
        }
    }

    final class NetworkResult {
        public final HttpResponse response;

        public NetworkResult(HttpResponse response) {
            this.response = response;
        }
    }
}
