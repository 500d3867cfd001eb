// Stand-in for a kotlin-reflect piece under an invented name (not served under it); only the members called (NoLookupLocation).
package lookup;

public enum LookupMode { FROM_JAVA_LOADER }
