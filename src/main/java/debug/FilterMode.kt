/*
 * Which kind of debug log entries the dialog's filter shows.
 */
package debug

enum class FilterMode { ANALYTICS, NETWORK, ADS }
