/*
 * Reformats typed text into fixed-size groups joined by a separator. The new value is stripped of
 * existing separators. If what remains is longer than the sum of all group sizes, the old value is
 * kept. Otherwise the text is rebuilt group by group. Each call logs its inputs and result at
 * debug level.
 */
package ic.android.ui.view.textinput.textfilters

import ic.android.ui.view.edittext.TextFilter
import ic.interfaces.getter.getter2.Getter2
import ic.interfaces.iterable.ext.forEach
import ic.struct.list.List
import ic.util.log.LogLevel
import ic.util.log.globalLogger

abstract class GroupSeparatorTextFilter: Getter2<String, String, String>, TextFilter {

	override fun invoke(oldValue: String, newValue: String) = get(oldValue, newValue)

	protected abstract val separator: Char
	protected abstract val groupSizes: List<Int>

	override fun get(oldValue: String, newValue: String): String {
		val groupSizes = groupSizes
		var numbersAllowed = 0
		// With empty groupSizes this stays 0, so only an empty input passes and yields "".
		groupSizes.forEach { numbersAllowed += it }
		val separator = separator
		val newValueWithoutSeparators = newValue.filter { char -> char != separator }
		// Input longer than all groups together is rejected
		if (newValueWithoutSeparators.length > numbersAllowed) return oldValue
		var currentGroupPosition = 0
		var currentGroupNumber = 0
		val result = StringBuilder()
		for (char in newValueWithoutSeparators) {
			// The next group starts before the character that would overflow the current one. For
			// example, sizes [4, 4] and "1234 56" give "123456" and then "1234 56". The length
			// check keeps currentGroupNumber inside groupSizes.
			if (currentGroupPosition >= groupSizes[currentGroupNumber]) {
				result.append(separator)
				currentGroupNumber++
				currentGroupPosition = 0
			}
			result.append(char)
			currentGroupPosition++
		}
		val logger = globalLogger
		if (logger.isLogLevelEnabled(LogLevel.Debug)) {
			logger.implementLog(
				LogLevel.Debug,
				"GroupSeparatorTextFilter",
				"oldValue: $oldValue, newValue: $newValue, result: $result"
			)
		}
		return result.toString()
	}

}
