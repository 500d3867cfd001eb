// Stand-in for DivKit (not served), only the members called.
package com.yandex.div.internal.parser;

public interface ValueValidator<T> {
    boolean isValid(T value);
}
