// Stand-in for the monetization helper's capping-interval holder (obfuscated, not in the tree); only
// the constructor is called.
package nk;

import kotlin.jvm.functions.Function0;

public final class o0_2 {
    public o0_2(Function0<?> interval) {
    }
}
