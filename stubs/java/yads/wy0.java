// Stand-in for an obfuscated Yandex Mobile Ads class (internal, in no public API): a function.
package yads;

public interface wy0 {
    Object apply(Object input);
}
