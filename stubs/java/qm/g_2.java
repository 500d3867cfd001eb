// Stand-in for a Firebase Sessions piece under an invented name (not served); only the members called: its coroutine dispatcher (obfuscated), type only.
package qm;

public class g_2 {
}
