// Stand-in for DivKit (com.yandex.div, not served): checks one parsed value.
package com.yandex.div.internal.parser;

public interface ValueValidator<T> {
    boolean isValid(T value);
}
