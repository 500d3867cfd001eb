// Stand-in for a CameraX camera-core piece (CameraX is not served); only the members called (type only).
package config;

public interface ConfigBuilder {
}
