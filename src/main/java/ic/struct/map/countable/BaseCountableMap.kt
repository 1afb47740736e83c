/*
 * Gives countable maps iteration over key-value pairs and a readable text form, both driven by
 * walking keys and calling get. forEach goes through a private BaseIterable, which calls back into
 * implementForEach.
 */
package ic.struct.map.countable

import ic.interfaces.action.Action1
import ic.interfaces.action.BetweenAction1
import ic.interfaces.iterable.BaseIterable
import ic.interfaces.iterable.ext.forEach
import ic.struct.map.incomplete.BaseIncompleteMap
import ic.text.TextBuffer

abstract class BaseCountableMap<Key, Value> : BaseIncompleteMap<Key, Value>(), CountableMap<Key, Value> {

    /**
     * The anonymous iterable captures this during construction, but it only calls back when
     * forEach runs, after the map is fully built.
     */
    @Suppress("LeakingThis")
    private val baseIterable = object : BaseIterable<Pair<Key, Value>>() {

        override fun implementForEach(action: Action1<Pair<Key, Value>>) {
            this@BaseCountableMap.implementForEach(action)
        }
    }

    /**
     * Pairs come from keys; a listed key for which get returns null is skipped, as absent.
     */
    private fun implementForEach(action: Action1<Pair<Key, Value>>) {

        this.keys.forEach {key ->

            val value = this.get(key) ?: return@forEach
            action.run(key to value)
        }
    }

    override fun forEach(action: Action1<Pair<Key, Value>>) {
        baseIterable.forEach(action)
    }

    override fun toString(): String {

        val buffer = TextBuffer()

        buffer.write("CountableMap { ")

        // Unlike forEach, this writes every listed key, including ones whose get returns null, and
        // prints that null as the value.
        this.keys.forEach(
            object : BetweenAction1<Key>() {

                override fun implementRun(element: Key) {
                    buffer.write("$element: ${this@BaseCountableMap.get(element)}")
                }

                // Supplies the ", " separator for BetweenAction1.
                override fun doBetween() {
                    buffer.write(", ")
                }
            }
        )

        buffer.write(" }")

        return buffer.toString()
    }
}
