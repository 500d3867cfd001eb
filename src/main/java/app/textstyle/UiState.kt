package app.textstyle

/** What the server-driven screen shows: its root component map. */
data class UiState(val values: Map<String, Any?>)
