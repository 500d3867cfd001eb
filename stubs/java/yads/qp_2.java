// Stand-in for an obfuscated Yandex Mobile Ads class (internal, in no public API): maps a time.
package yads;

public interface qp_2 {
    long a(long value);
}
