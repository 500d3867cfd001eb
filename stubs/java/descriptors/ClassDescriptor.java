// Stand-in for a kotlin-reflect piece under an invented name (not served under it); only the members called (ClassDescriptor).
package descriptors;

import scopes.PackageScope;

public interface ClassDescriptor extends Descriptor {
    PackageScope getMemberScope();
}
