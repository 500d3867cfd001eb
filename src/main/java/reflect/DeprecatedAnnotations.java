/*
 * Singleton supplier whose invoke returns a one-entry map that pairs ArgumentNames.message with
 * the string Deprecated in Java.
 */
package reflect;

import constants.StringValue;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

public final class DeprecatedAnnotations implements Function0 {
    public static final DeprecatedAnnotations instance = new DeprecatedAnnotations();

    @Override
    public final Object invoke() {
        return MapsKt.mapOf(new Pair<>(ArgumentNames.message, new StringValue("Deprecated in Java")));
    }
}
