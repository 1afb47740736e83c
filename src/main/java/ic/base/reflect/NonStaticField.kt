/*
 * Wraps a reflective field as an untyped getter-setter taking the instance as its argument; reads
 * go through implementGet and writes call Field.set directly.
 */
package ic.base.reflect

import ic.annotations.Repeat
import ic.interfaces.gettersetter.gettersetter1.untyped.BaseUntypedGetterSetter1
import java.lang.reflect.Field

class NonStaticField (private val javaField: Field) : BaseUntypedGetterSetter1<Any>() {

	@Repeat
	override fun <Type : Any> get (arg: Any): Type? = super.get(arg)


	override fun implementGet (arg: Any) = javaField[arg]



	override fun set (arg: Any, value: Any?) = javaField.set(arg, value)

}
