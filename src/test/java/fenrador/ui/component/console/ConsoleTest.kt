/*
 * Checks the console. Commands run by abbreviated names with split arguments, Help lists every
 * command sorted by name, and a throwing action becomes a failed result. Every execution is
 * signalled, and the helper functions report missing or unparsable values.
 */
package fenrador.ui.component.console

import fenrador.misc.Left
import fenrador.misc.Right
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNull

class ConsoleTest {
    private val console = ConsoleLogic()
    /**
     * Parses and executes in one step; the !! fails the test when parsing gives null.
     */
    private fun run(input: String) = console.execute(console.parseInput(input)!!)

    @Test
    fun abbreviatedNameRunsTheCommandWithItsArguments() {
        var speed = 0.0
        console.addCommand(ConsoleHelper.commandSetDouble("SetSpeed", "speed") { speed = it })
        // "SSp" selects SetSpeed, while "Ss", the lowercase "setSpeed" and the unknown "Go" below
        // all parse to null.
        val result = run("SSp 2")
        assertEquals("SetSpeed=2.0", result.output)
        assertEquals(2.0, speed)
        assertEquals(listOf("a", "b"), console.parseInput("SetSpeed a b")!!.arguments)
        assertNull(console.parseInput("Ss 2"))
        assertNull(console.parseInput("setSpeed 2"))
        assertNull(console.parseInput("Go"))
    }

    @Test
    fun helpListsAllCommandsSorted() {
        console.addCommand(ConsoleCommand("Zoom", "z") { "" })
        console.addCommand(ConsoleCommand("Add", "a") { "" })
        // The built-in Help command is listed among the added ones, each entry as " - name -
        // description", joined by newlines.
        assertEquals(" - Add - a\n - Help - show description of all commands\n - Zoom - z", run("H").output)
    }

    @Test
    fun failingActionReportsFailureAndBothOutcomesAreSignalled() {
        val seen = mutableListOf<Boolean>()
        console.onCommandExecuted.then { seen += it.success }
        console.addCommand(ConsoleCommand("Fail", "") { error("boom") })
        // The thrown error does not escape: the result is a failure with the text "Execute
        // failed".
        val result = run("F")
        assertFalse(result.success)
        assertEquals("Execute failed", result.output)
        run("Help")
        assertEquals(listOf(false, true), seen)
    }

    @Test
    fun helperParsesAndReportsBadValues() {
        assertEquals("you must set value", ConsoleHelper.setDouble(emptyList()) { "" })
        assertEquals("invalid value", ConsoleHelper.setDouble(listOf("x")) { "" })
        assertEquals("you must set value", ConsoleHelper.setLong(emptyList()) { "" })
        assertEquals("invalid value", ConsoleHelper.setLong(listOf("1.5")) { "" })
        assertEquals("N=7", ConsoleHelper.commandSetLong("N", "") {}.action(listOf("7")))
        assertEquals(Right(1.5), ConsoleHelper.getDouble(listOf("1.5"), 0))
        // The missing-parameter message counts from one, so index 1 reports "Param 2".
        assertEquals(Left("Param 2 not set"), ConsoleHelper.getDouble(listOf("1"), 1))
        assertEquals(Left("Can't parse double from x"), ConsoleHelper.getDouble(listOf("x"), 0))
        assertEquals(Right(3L), ConsoleHelper.getLong(listOf("3"), 0))
        assertEquals(Left("Can't parse long from 3.5"), ConsoleHelper.getLong(listOf("3.5"), 0))
    }
}
