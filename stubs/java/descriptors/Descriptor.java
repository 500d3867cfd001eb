// Stand-in for a kotlin-reflect piece under an invented name (not served under it); only the members called (ClassifierDescriptor).
package descriptors;

public interface Descriptor {
}
