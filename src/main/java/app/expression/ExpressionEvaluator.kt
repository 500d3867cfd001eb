package app.expression

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Evaluates the text of a "{...}" property against a component's variables: `cond ? a : b`,
 * `a == b`, `a != b`, `!a`, 'text' or "text", numbers, true, false, null, and variable names
 * with dotted paths into nested maps (`user.name`). An unknown name gives null.
 */
object ExpressionEvaluator {
    /** Extra entries the screen adds to its root component map. */
    @JvmField
    val LocalVariables = staticCompositionLocalOf<Map<String, Any?>> { emptyMap() }

    fun evaluate(expression: String, variables: Map<String, Any?>): Any? {
        val e = expression.trim()
        val question = find(e, "?")
        if (question > 0) {
            val colon = find(e.substring(question + 1), ":") + question + 1
            if (colon > question) {
                val branch = if (isTrue(evaluate(e.substring(0, question), variables))) e.substring(question + 1, colon) else e.substring(colon + 1)
                return evaluate(branch, variables)
            }
        }
        for (op in listOf("==", "!=")) {
            val i = find(e, op)
            if (i > 0) {
                val same = sameValue(evaluate(e.substring(0, i), variables), evaluate(e.substring(i + 2), variables))
                return if (op == "==") same else !same
            }
        }
        if (e.startsWith("!")) return !isTrue(evaluate(e.substring(1), variables))
        if (e.length >= 2 && (e[0] == '\'' || e[0] == '"') && e.last() == e[0]) return e.substring(1, e.length - 1)
        return when (e) {
            "true" -> true
            "false" -> false
            "null", "" -> null
            else -> e.toIntOrNull() ?: e.toDoubleOrNull() ?: e.split('.').fold(variables as Any?) { value, key -> (value as? Map<*, *>)?.get(key) }
        }
    }

    // The first place of op outside quotes, or -1.
    private fun find(e: String, op: String): Int {
        var quote: Char? = null
        for (i in e.indices) {
            val ch = e[i]
            if (quote != null) { if (ch == quote) quote = null } else if (ch == '\'' || ch == '"') quote = ch else if (e.startsWith(op, i)) return i
        }
        return -1
    }

    private fun isTrue(value: Any?) = value != null && value != false && value != 0 && value != ""

    private fun sameValue(a: Any?, b: Any?) =
        if (a is Number && b is Number) a.toDouble() == b.toDouble() else a == b
}
