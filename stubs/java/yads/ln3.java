// Stand-in for an obfuscated Yandex Mobile Ads class (internal, in no public API): it gives no extractors.
package yads;

public class ln3 {
    public static mq0[] a() {
        return new mq0[0];
    }
}
