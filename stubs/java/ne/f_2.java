// Stand-in for a Firebase Sessions piece under an invented name (not served); only the members called: its settings provider (obfuscated), type only.
package ne;

public class f_2 {
}
