// Stand-in for an obfuscated AppLovin SDK class (internal, in no public API): its callback does nothing.
package com.applovin.impl;

public class u0_2 {
    public static void f(u0_2 owner, b_2 value) {
    }

    public static class b_2 {
    }

    public interface c_2 {
        void a(b_2 value);
    }
}
