package dialog

/** The paywall theme picker, which is not in this app; screens that show it implement its listener. */
class ThemeDialog {
    interface Listener
}
