// Stand-in for a Yandex Mobile Ads internal (obfuscated, not served): an extension's constructor lookup.
package yads;

import java.lang.reflect.Constructor;

public interface md0 {
    Constructor a() throws ClassNotFoundException, NoSuchMethodException;
}
