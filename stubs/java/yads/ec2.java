// Stand-in for an obfuscated Yandex Mobile Ads class (internal, in no public API): it makes no value from a Bundle.
package yads;

import android.os.Bundle;

public class ec2 {
    public static xq_2 b(Bundle bundle) {
        return null;
    }
}
