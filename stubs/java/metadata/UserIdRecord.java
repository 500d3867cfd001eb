// Stand-in for Firebase Crashlytics' user-id metadata (not served); only the members called.
package metadata;

import java.util.concurrent.atomic.AtomicMarkableReference;

public final class UserIdRecord {
    public final AtomicMarkableReference<String> userId = new AtomicMarkableReference<>(null, false);
    public final Store store;
    public final String sessionId;

    public UserIdRecord(Store store, String sessionId) {
        this.store = store;
        this.sessionId = sessionId;
    }

    public interface Store {
        void writeUserId(String sessionId, String userId);
    }
}
