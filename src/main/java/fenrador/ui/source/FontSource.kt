package fenrador.ui.source

/**
 *      Implementations are value types and can serve as keys.
 */
sealed interface FontSource {

}
