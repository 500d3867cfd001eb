// Stand-in for an obfuscated Yandex Mobile Ads class (internal, in no public API): a listener event.
package yads;

public interface mf1 {
    void invoke(Object listener);
}
