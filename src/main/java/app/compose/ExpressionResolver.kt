package app.compose

/**
 * Resolves the "#" references of "{...}" properties and passes a component's variables on to
 * the maps nested in its properties.
 */
object ExpressionResolver {
    /**
     * `name#path` reads variables[name], `#path` the variables themselves, then follows the path:
     * keys of maps and indexes of lists, split by "/" or ".". `#/prices/0/title` reads
     * variables["prices"][0]["title"]. A step that finds nothing gives null.
     */
    fun resolveReference(expression: String, variables: Map<String, Any?>): Any? {
        val name = expression.substringBefore('#').trim()
        val start: Any? = if (name.isEmpty()) variables else variables[name]
        return expression.substringAfter('#').split('/', '.').filter { it.isNotBlank() }.fold(start) { value, key ->
            when (value) {
                is Map<*, *> -> value[key.trim()]
                is List<*> -> key.trim().toIntOrNull()?.let { value.getOrNull(it) }
                else -> null
            }
        }
    }

    /**
     * A map value, or the maps in a list value, get the variables of the map it was read from,
     * under their own: so the children, styles and paddings of a component see its variables.
     * Other values are returned as they are; gradient keys are read the same way.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> resolveValue(value: T, map: Map<String, Any?>, gradient: Boolean): T {
        val variables = map["variables"] as? Map<String, Any?> ?: return value
        return when (value) {
            is Map<*, *> -> LinkedHashMap(value as Map<String, Any?>).apply {
                put("variables", variables + (value["variables"] as? Map<String, Any?> ?: emptyMap()))
            } as T
            is List<*> -> value.map { resolveValue(it, map, gradient) } as T
            else -> value
        }
    }
}
