// Stand-in for an obfuscated Yandex Mobile Ads class (internal, in no public API): its event does nothing.
package yads;

public class kb0 {
    public static void b(ye_2 eventTime, be2 value, af_2 listener) {
    }
}
