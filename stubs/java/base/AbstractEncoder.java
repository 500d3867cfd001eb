// Stand-in for an R8-merged base class (kotlin-reflect NonReportingOverrideStrategy, Guava Futures) under an invented name; only the members called.
package base;

import descriptors.MemberDescriptor;
import java.util.Collection;

public abstract class AbstractEncoder {
    public final int kind;

    public AbstractEncoder(int kind) {
        this.kind = kind;
    }

    public void addMembers(MemberDescriptor member, Collection<? extends MemberDescriptor> overridden) {
    }

    public void addFakeOverride(MemberDescriptor fakeOverride) {
    }

    public void conflict(MemberDescriptor fromSuper, MemberDescriptor fromCurrent) {
    }
}
