// Stand-in for an obfuscated Yandex Mobile Ads class (internal, in no public API): makes a value from a Bundle.
package yads;

import android.os.Bundle;

public interface wq_2 {
    xq_2 fromBundle(Bundle bundle);
}
