// Stand-in for a Firebase Sessions piece under an invented name (not served); only the members called: its settings, type only.
package core;

public class Settings {
}
