// Stand-in for a kotlin-reflect piece under an invented name (not served under it); only the members called (a package fragment that resolves classes).
package modules;

import descriptors.ClassDescriptor;
import io.ClassRequest;
import names.Name;

public interface PackageFragment {
    ClassDescriptor resolveClass(Name name, ClassRequest request);
}
