// Stand-in for an obfuscated Yandex Mobile Ads class (internal, in no public API): a function of e73.
package yads;

public interface sx0 {
    Object a(e73 input);
}
