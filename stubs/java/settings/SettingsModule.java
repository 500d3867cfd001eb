// Stand-in for a Firebase Sessions piece under an invented name (not served); only the members called: its settings module, type only.
package settings;

public class SettingsModule {
}
