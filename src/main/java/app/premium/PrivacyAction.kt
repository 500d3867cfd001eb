package app.premium

/** The privacy link's action. */
typealias PrivacyAction = () -> Any?
