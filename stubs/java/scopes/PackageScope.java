// Stand-in for a kotlin-reflect piece under an invented name (not served under it); only the members called (MemberScope).
package scopes;

import descriptors.Descriptor;
import lookup.LookupMode;
import names.Name;

public interface PackageScope {
    Descriptor findClassifier(Name name, LookupMode mode);
}
