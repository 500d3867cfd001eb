// Stand-in for a kotlin-reflect piece under an invented name (not served under it); only the members called (OverridingUtil.resolveUnknownVisibilityForMember).
package overriding;

import descriptors.MemberDescriptor;
import kotlin.jvm.functions.Function1;

public final class OverrideResolver {
    public static void resolveMember(MemberDescriptor member, Function1 cannotInferVisibility) {
    }
}
