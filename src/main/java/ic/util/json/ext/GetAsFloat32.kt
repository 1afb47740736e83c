/*
 * Reads a JSON number as Float, accepting only BigDecimal values and throwing WrongType otherwise.
 */
package ic.util.json.ext

import ic.throwables.WrongType
import ic.util.json.JsonObject
import java.math.BigDecimal

fun JsonObject.getAsFloat32 (key: String) = (
	get<Any>(key).let { number ->
		if (number is BigDecimal) number.toFloat()
		else throw WrongType.Runtime(number)
	}
)
