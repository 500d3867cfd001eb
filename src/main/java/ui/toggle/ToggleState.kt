/*
 * Three toggle states, with Indeterminate alongside On and Off.
 */
package ui.toggle

public enum class ToggleState {
    On, Off, Indeterminate
}
