// Stand-in for a Firebase Sessions piece under an invented name (not served); only the members called: its session configs, type only.
package settings;

public class SessionConfigs {
}
