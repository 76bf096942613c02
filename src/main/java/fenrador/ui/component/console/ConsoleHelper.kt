/*
 * Helpers for console commands. They toggle boolean storage signals and report the resulting
 * state, and they read numeric arguments from a command's argument list. They also wrap numeric
 * setters into ConsoleCommand instances. Parse failures come back as messages rather than
 * exceptions: Left values from the get helpers, or text returned by the set helpers.
 */
package fenrador.ui.component.console

import fenrador.misc.Either
import fenrador.misc.Left
import fenrador.misc.Right
import fenrador.signals.switch_
import fenrador.signals.concrete.StorageSignal

object ConsoleHelper {
    val itemMarker = " - "

    /**
     * switch_ runs before value is read, so the message describes the state after the toggle.
     */
    fun switchVisibleAndGet(signal: StorageSignal<Boolean>): String {
        signal.switch_()
        return if (signal.value) "now show" else "now hide"
    }

    fun switchActiveAndGet(signal: StorageSignal<Boolean>): String {
        signal.switch_()
        return if (signal.value) "now active" else "now inactive"
    }

    /**
     * The index is zero-based, but the message counts from one, so a missing index 0 reports
     * "Param 1 not set".
     */
    fun getDouble(source: List<String>, index:Int): Either<String, Double> {
        val raw = source.getOrNull(index) ?: return Left("Param ${index + 1} not set")
        val value = raw.toDoubleOrNull() ?: return Left("Can't parse double from $raw")
        return Right(value)
    }

    fun getLong(source: List<String>, index:Int): Either<String, Long> {
        val raw = source.getOrNull(index) ?: return Left("Param ${index + 1} not set")
        val value = raw.toLongOrNull() ?: return Left("Can't parse long from $raw")
        return Right(value)
    }

    /**
     * Only the first argument is parsed and any extra ones are ignored. The string returned by
     * setup becomes the command output.
     */
    fun setDouble(source: List<String>, setup:(Double) -> String): String {
        if (source.isEmpty()) return "you must set value"
        val value = source.first().toDoubleOrNull()
        if (value != null) {
            return setup(value)
        } else {
            return "invalid value"
        }
    }

    fun setLong(source: List<String>, setup:(Long) -> String): String {
        if (source.isEmpty()) return "you must set value"
        val value = source.first().toLongOrNull()
        if (value != null) {
            return setup(value)
        } else {
            return "invalid value"
        }
    }

    /**
     * onValue runs before the echo is built, so arguments ["2.5"] for name "Speed" apply 2.5 and
     * output "Speed=2.5".
     */
    fun commandSetDouble(name: String, description: String, onValue:(Double) -> Unit): ConsoleCommand {
        return ConsoleCommand(name, description) { arguments ->
            setDouble(arguments) { value ->
                onValue(value)
                "$name=$value"
            }
        }
    }

    fun commandSetLong(name: String, description: String, onValue:(Long) -> Unit): ConsoleCommand {
        return ConsoleCommand(name, description) { arguments ->
            setLong(arguments) { value ->
                onValue(value)
                "$name=$value"
            }
        }
    }
}
