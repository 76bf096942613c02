/*
 * Keeps a list of console commands, matches typed input to one of them by abbreviated capitalised
 * words, runs its action and publishes every outcome through onCommandExecuted. Callers first call
 * parseInput and then pass a non-null result to execute.
 */
package fenrador.ui.component.console

import fenrador.misc.sliceSafe
import fenrador.signals.concrete.Signal

class ConsoleLogic() {
    class CommandInfo(val command: ConsoleCommand, val arguments: List<String>)
    class CommandResult(val command: ConsoleCommand, val success: Boolean, val output: String)

    private val commandList = mutableListOf<ConsoleCommand>()
    val commands: List<ConsoleCommand>
        get() = commandList

    val onCommandExecuted = Signal<CommandResult>()

    /**
     * Each match is one uppercase letter followed by lowercase letters, so digits and other
     * symbols never become part of a word.
     */
    private val byWordSplitter = "[\\p{Lu}][\\p{Ll}]*".toRegex()

    init {
        // The action reads commands each time it runs, so commands added later with addCommand are
        // listed too.
        commandList += ConsoleCommand("Help", "show description of all commands") {
            commands.sortedBy { it.name }.joinToString("\n") { command ->
                "${ConsoleHelper.itemMarker}${command.name} - ${command.description}"
            }
        }

    }

    fun addCommand(command: ConsoleCommand) {
        commandList += command
    }

    fun parseInput(input: String): CommandInfo? {
        // Each single whitespace character splits, so repeated spaces yield empty arguments. Empty
        // input yields one empty string, which smartEqual rejects.
        val arguments = input.split(Regex("\\s"))
        if (arguments.isEmpty()) return null
        // Commands are tried in registration order and the first match wins, with Help always
        // tried first.
        val command = commands.firstOrNull { smartEqual(it.name, arguments[0]) } ?: return null

        return CommandInfo(command, arguments.sliceSafe(1..arguments.size))
    }

    /**
     * Word counts must be equal, and each input word must be a prefix of the name word at the same
     * position. "He" matches "Help", but "help" yields no words (0 versus 1) and fails.
     */
    private fun smartEqual(originalName: String, inputName: String): Boolean {
        if (originalName.isEmpty() || inputName.isEmpty()) return false


        val originalParts = byWordSplitter.findAll(originalName).map { it.value }.toList()
        val inputParts = byWordSplitter.findAll(inputName).map { it.value }.toList()

        //  sizes not equals
        if (originalParts.size != inputParts.size) return false

        inputParts.forEachIndexed { index, inputPart ->
            val originalPart = originalParts[index]
            if (!originalPart.startsWith(inputPart)) {
                return false
            }
        }
        return true
    }

    /**
     * Any Exception thrown by the action becomes an unsuccessful result with the fixed text
     * "Execute failed". Both paths emit the result before returning it.
     */
    fun execute(input: CommandInfo): CommandResult {
        try {
            val resultValue = input.command.action.invoke(input.arguments)
            val result = CommandResult(input.command, true, resultValue)
            onCommandExecuted.set(result)

            return result
        } catch (error: Exception) {
            val result = CommandResult(input.command, false, "Execute failed")
            onCommandExecuted.set(result)

            return result
        }
    }
}
