// Stand-in for a Yandex Mobile Ads internal (obfuscated, not served): an extension's constructor lookup; the
// extension is not bundled, so there is none.
package yads;

import java.lang.reflect.Constructor;

public final class od0 {
    public static Constructor b() throws ClassNotFoundException {
        throw new ClassNotFoundException("extension not bundled");
    }
}
