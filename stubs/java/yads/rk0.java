// Stand-in for an obfuscated Yandex Mobile Ads class (internal, in no public API): a release hook; the static one does nothing.
package yads;

public interface rk0 {
    void release();

    static void _lambda$static$0() {
    }
}
