// Stand-in for an obfuscated AppLovin SDK class (internal, in no public API): its mappers map to nothing.
package com.applovin.impl;

public class y2_2 {
    public static Object t(h5_2 value) {
        return null;
    }

    public static Object u(h5_2 value) {
        return null;
    }

    public static Object v(h5_2 value) {
        return null;
    }

    public static Object w(y2_2 owner, h5_2 value) {
        return null;
    }

    public static Object x(h5_2 value) {
        return null;
    }

    public static Object y(h5_2 value) {
        return null;
    }
}
