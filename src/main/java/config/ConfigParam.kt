package config

/** A configuration value: its remote key and the value used while the remote one is unset. */
class ConfigParam<T>(val key: String, val defaultValue: T)
