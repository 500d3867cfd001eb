// Stand-in for an obfuscated Yandex Mobile Ads class (internal, in no public API): it maps and finds nothing.
package yads;

public class kv1 {
    public static Object a(e73 value) {
        return null;
    }

    public static mq0[] d() {
        return new mq0[0];
    }
}
