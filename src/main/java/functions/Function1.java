/*
 * Declares a one-argument callable that takes P1, returns R, and is typed as a Kotlin Function.
 */
package functions;

import kotlin.Function;

public interface Function1<P1, R> extends Function<R> {
    R invoke(P1 p1);
}
