/*
 * Premium screen states: initial, success carrying data of type SS, or error.
 */
package app.premium

sealed interface PremiumScreenState<out SS> {
    data object Initial : PremiumScreenState<Nothing>

    class Success<SS>(val data: SS) : PremiumScreenState<SS>

    data object Error : PremiumScreenState<Nothing>
}
