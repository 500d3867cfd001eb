// Stand-in for an obfuscated Yandex Mobile Ads class (internal, in no public API): an extractors factory.
package yads;

public interface rq0 {
    mq0[] createExtractors();
}
