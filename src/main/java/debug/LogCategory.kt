/*
 * Which part of the helper wrote a debug log entry.
 */
package debug

enum class LogCategory { ANALYTICS, NETWORK, ADS }
