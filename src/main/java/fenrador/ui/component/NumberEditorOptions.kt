/*
 * Supplies step, custom, print and parse functions for value type T.
 */
package fenrador.ui.component

class NumberEditorOptions<T>(
    val decrease: (T) -> T,
    val increase: (T) -> T,
    val custom: (T) -> T,
    val printer: (T) -> String,
    val parser: (String) -> T,
)
