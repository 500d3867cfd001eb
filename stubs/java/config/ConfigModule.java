// Stand-in for a Firebase Sessions piece under an invented name (not served); only the members called: its config module, type only.
package config;

public class ConfigModule {
}
