package relaunch

/** The end of a relaunch flow. */
class RelaunchResult
