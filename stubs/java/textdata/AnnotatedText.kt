// Stand-in for Compose's AnnotatedString under the readable name PremiumStateUpdater's other kind uses; plain.
package textdata

class AnnotatedText(val text: String)
