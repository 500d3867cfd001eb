/*
 * Yields a UUID on each call to next.
 */
package app.session;

import java.util.UUID;

public interface UuidProvider {
    UUID next();
}
