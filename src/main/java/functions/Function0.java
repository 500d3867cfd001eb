/*
 * Declares a zero-argument callable that returns R and is typed as a Kotlin Function.
 */
package functions;

import kotlin.Function;

public interface Function0<R> extends Function<R> {
    R invoke();
}
