// Stand-in for an obfuscated Yandex Mobile Ads class (internal, in no public API): type only.
package yads;

public class Source {
}
