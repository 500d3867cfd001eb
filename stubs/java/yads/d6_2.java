// Stand-in for an obfuscated Yandex Mobile Ads class (internal, in no public API): it makes no value from a Bundle.
package yads;

import android.os.Bundle;

public class d6_2 {
    public static xq_2 a(Bundle bundle) {
        return null;
    }
}
