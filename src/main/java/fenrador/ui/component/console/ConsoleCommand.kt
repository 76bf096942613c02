package fenrador.ui.component.console

/**
 * A console command: the action takes the arguments and returns the text to show.
 */
class ConsoleCommand(val name: String, val description: String, val action: (List<String>) -> String)
