package ic.base.reflect

import ic.struct.map.countable.BaseCountableMap
import ic.struct.set.countable.CountableSet
import java.lang.reflect.Modifier
import java.util.HashSet

class NonStaticFields (private val javaClass: Class<*>) : BaseCountableMap<String, NonStaticField> () {

	/**
	 * Keys come from fields, which includes inherited public fields but not private ones.
	 */
	override val keys: CountableSet.FromJavaSet<String> = CountableSet.FromJavaSet(HashSet <String> ().also {

		javaClass.fields.forEach { field ->

			if (!Modifier.isStatic(field.modifiers)) it.add(field.name)

		}

	})


	/**
	 * getField sees public fields only, including inherited ones, matching the fields listed in keys.
	 */
	override fun get (key: String) = try {

		NonStaticField(javaClass.getField(key))

	}
	catch (e: NoSuchFieldException) { null }

}
