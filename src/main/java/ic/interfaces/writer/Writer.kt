/*
 * A writer whose SafeWriter failure type is narrowed to None, taking one value per call.
 */
package ic.interfaces.writer

import ic.annotations.Repeat
import ic.throwables.None

interface Writer<Type>: SafeWriter<Type, None> {

	@Repeat
	override fun write (value: Type)

}
