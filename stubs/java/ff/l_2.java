// Stand-in for a Firebase Sessions piece under an invented name (not served); only the members called: its repository (obfuscated), type only.
package ff;

public class l_2 {
}
