package reflect;

import collections.EmptyMap;
import collections.Lists;
import collections.Maps;

import constants.ConstantValue;

import functions.Function0;

import io.AnnotationArgument;
import io.EnumArgument;

import lang.Pair;

import runtime.RuntimeElement;

import structure.ArrayArgument;

/**
 * kind picks the branch: 0 reads source as an ArgumentAnnotation, any other value reads it as a
 * RuntimeElement.
 */
public final class AnnotationsProvider implements Function0 {
    public final int kind;
    public final Object source;

    public AnnotationsProvider(Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }
    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object source = this.source;

        switch (kind) {
            case 0:
                AnnotationArgument firstArgument = ((ArgumentAnnotation) source).firstArgument;
                ConstantValue value = null;
                // Array and enum arguments both go through the same mapper, the enum wrapped in a
                // one-element list; any other argument, null included, leaves value null.
                if (firstArgument instanceof ArrayArgument) {
                    Object obj = ArgumentMapper.INSTANCE;
                    value = ArgumentMapper.map(((ArrayArgument) firstArgument).getElements());
                } else if (firstArgument instanceof EnumArgument) {
                    Object obj2 = ArgumentMapper.INSTANCE;
                    value = ArgumentMapper.map(Lists.listOf(firstArgument));
                }
                // A null value gives EmptyMap rather than a map holding a null entry.
                if (value == null) {
                    return EmptyMap.INSTANCE;
                }
                return Maps.mapOf(new Pair<>(ArgumentNames.value, value));
            default:
                return ((RuntimeElement) source).compute();
        }
    }
}
