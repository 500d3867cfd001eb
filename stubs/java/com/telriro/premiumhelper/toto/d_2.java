// Stand-in for a monetization-helper class under an obfuscated name (not in the tree, role unknown);
// only the constructor is called.
package com.telriro.premiumhelper.toto;

public final class d_2 {
    public d_2(int kind) {
    }
}
