// Stand-in for a kotlin-reflect piece under an invented name (not served under it); only the members called (CallableMemberDescriptor).
package descriptors;

import java.util.Collection;

public interface MemberDescriptor {
    enum Kind { DECLARATION, FAKE_OVERRIDE }

    Kind getKind();

    void setOverriddenDescriptors(Collection<? extends MemberDescriptor> overridden);
}
