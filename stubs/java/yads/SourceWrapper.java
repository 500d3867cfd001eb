// Stand-in for an obfuscated Yandex Mobile Ads class (internal, in no public API): wraps a Source.
package yads;

public class SourceWrapper {
    public final Source source;

    public SourceWrapper(Source source) {
        this.source = source;
    }
}
