/*
 * Wraps a static field as an untyped getter-setter, passing null as the instance for reads and
 * writes.
 */
package ic.base.reflect

import ic.interfaces.gettersetter.untyped.BaseUntypedGetterSetter
import java.lang.reflect.Field

class StaticField (private val javaField: Field) : BaseUntypedGetterSetter() {

	override fun implementGet() = javaField[null]



	override fun set (value: Any?) = javaField.set(null, value)

}
