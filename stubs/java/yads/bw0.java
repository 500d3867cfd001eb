// Stand-in for an obfuscated Yandex Mobile Ads class (internal, in no public API): maps a time.
package yads;

public interface bw0 {
    long a(long value);
}
