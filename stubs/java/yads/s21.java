// Stand-in for an obfuscated Yandex Mobile Ads class (internal, in no public API): a five-int check.
package yads;

public interface s21 {
    boolean a(int first, int second, int third, int fourth, int fifth);
}
