// Stand-in for an obfuscated AppLovin SDK class (internal, in no public API): only its callback type.
package com.applovin.impl;

public class s4 {
    public interface b_2 {
        void a(boolean success, Object first, Object second);
    }
}
