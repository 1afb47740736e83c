package ic.base.reflect

import ic.struct.map.countable.BaseCountableMap
import ic.struct.set.countable.CountableSet
import java.lang.reflect.Modifier
import java.util.HashSet

class NonStaticFields (private val javaClass: Class<*>) : BaseCountableMap<String, NonStaticField> () {

	/**
	 * Keys come from declaredFields, which includes private fields but not inherited ones.
	 */
	override val keys: CountableSet.FromJavaSet<String> = CountableSet.FromJavaSet(HashSet <String> ().also {

		javaClass.declaredFields.forEach { field ->

			if (!Modifier.isStatic(field.modifiers)) it.add(field.name)

		}

	})


	/**
	 * getField sees public fields only, so a private key listed in keys still returns null here.
	 */
	override fun get (key: String) = try {

		NonStaticField(javaClass.getField(key))

	}
	catch (e: NoSuchFieldException) { null }

}
