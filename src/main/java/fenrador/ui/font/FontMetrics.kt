package fenrador.ui.font

/**
 * Метрики шрифта
 * @param lineHeight Базовая линия + descent
 * @param capHeight Высота заглавных букв
 * @param xHeight Высота маленьких букв
 * @param ascent Под базовой линии +
 * @param descent Базовая линия -
 */
data class FontMetrics(val lineHeight: Double, val capHeight: Double, val xHeight: Double, val ascent: Double, val descent: Double)
