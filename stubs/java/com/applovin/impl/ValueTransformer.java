// Stand-in for AppLovin SDK internals under the names the code calls (not served); only those members.
package com.applovin.impl;

public final class ValueTransformer {
    public interface Mapper {
        Object map(Object value);
    }
}
