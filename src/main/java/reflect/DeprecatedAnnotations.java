package reflect;

import collections.Maps;

import constants.StringValue;

import functions.Function0;

import lang.Pair;

import names.Name;

import reflection.Property;

/**
 * Shared stateless instance; each call builds a new map with one entry, message set to "Deprecated
 * in Java".
 */
public final class DeprecatedAnnotations implements Function0 {
    public static final DeprecatedAnnotations instance = new DeprecatedAnnotations();

    @Override
    public final Object invoke() {
        Property<Object>[] properties = AnnotationProperties.delegatedProperties;
        Name messageName = ArgumentNames.message;
        return Maps.mapOf(new Pair<>(messageName, new StringValue("Deprecated in Java")));
    }
}
