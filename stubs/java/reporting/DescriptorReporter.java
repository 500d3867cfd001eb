// Stand-in for a kotlin-reflect piece under an invented name (not served under it); only the members called (ErrorReporter).
package reporting;

import descriptors.MemberDescriptor;

public interface DescriptorReporter {
    void report(MemberDescriptor member);
}
