// Stand-in for a kotlin-reflect piece under an invented name (not served under it); only the members called (the module of a found package fragment).
package utils;

import modules.ModuleDescriptor;

public final class ModuleUtils {
    public static ModuleDescriptor toModule(Object found) {
        return found instanceof ModuleDescriptor ? (ModuleDescriptor) found : null;
    }
}
