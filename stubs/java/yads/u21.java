// Stand-in for an obfuscated Yandex Mobile Ads class (internal, in no public API): its five-int check passes nothing.
package yads;

public class u21 {
    public static boolean b(int first, int second, int third, int fourth, int fifth) {
        return false;
    }
}
