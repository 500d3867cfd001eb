// Stand-in for a kotlin-reflect piece under an invented name (not served under it); only the members called (ModuleDescriptor and its components).
package modules;

public final class ModuleDescriptor {
    public final Components components;

    public ModuleDescriptor(Components components) {
        this.components = components;
    }

    public static final class Components {
        public final PackageFragment packageFragment;

        public Components(PackageFragment packageFragment) {
            this.packageFragment = packageFragment;
        }
    }
}
