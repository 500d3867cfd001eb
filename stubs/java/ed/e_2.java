// Stand-in for a Firebase Sessions piece under an invented name (not served); only the members called: FirebaseApp (obfuscated), type only.
package ed;

public class e_2 {
}
