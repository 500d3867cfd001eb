// Stand-in for an obfuscated Yandex Mobile Ads class (internal, in no public API): a converter.
package yads;

public interface Converter {
    Object apply(Object input);
}
