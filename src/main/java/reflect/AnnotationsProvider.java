/*
 * Lazily computes a value chosen by kind. Kind 0 builds an annotation argument map from an
 * ArgumentAnnotation. Any other kind delegates to RuntimeElement.compute on the source.
 */
package reflect;

import constants.ConstantValue;

import io.AnnotationArgument;
import io.EnumArgument;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

import runtime.RuntimeElement;

import structure.ArrayArgument;

public final class AnnotationsProvider implements Function0 {
    public final int kind;
    public final Object source;

    public AnnotationsProvider(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // Only the first argument is used. An array contributes its elements, an enum is
                // wrapped in a one-element list, and any other argument leaves value null.
                AnnotationArgument firstArgument = ((ArgumentAnnotation) source).firstArgument;
                ConstantValue value = null;
                if (firstArgument instanceof ArrayArgument) {
                    value = ArgumentMapper.map(((ArrayArgument) firstArgument).getElements());
                } else if (firstArgument instanceof EnumArgument) {
                    value = ArgumentMapper.map(CollectionsKt.listOf(firstArgument));
                }
                // Returns an empty map when no value was mapped, otherwise a single entry keyed by
                // ArgumentNames.value.
                if (value == null) {
                    return MapsKt.emptyMap();
                }
                return MapsKt.mapOf(new Pair<>(ArgumentNames.value, value));
            // Here the source must be a RuntimeElement, or the cast fails.
            default:
                return ((RuntimeElement) source).compute();
        }
    }
}
