// Stand-in for an obfuscated AppLovin SDK class (internal, in no public API): its callback does nothing.
package com.applovin.impl;

public class c6_2 {
    public static void f(c6_2 owner, boolean success, p2_2 value, Exception error) {
    }
}
