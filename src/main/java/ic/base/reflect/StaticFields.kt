/*
 * Maps the names of a class's public static fields, inherited ones included, to StaticField
 * wrappers.
 */
package ic.base.reflect

import ic.struct.collection.convert.ConvertCollection
import ic.struct.list.fromarray.ListFromArray
import ic.struct.set.countable.CountableSet
import ic.throwables.Skip
import java.lang.reflect.Field
import java.lang.reflect.Modifier

class StaticFields (private val javaClass: Class<*>) : ic.struct.map.countable.BaseCountableMap <String, StaticField> () {

	/**
	 * Keys come from fields, public static ones including inherited, which get below resolves.
	 */
	override val keys: CountableSet<String> = ConvertCollection<String, Field>(ListFromArray(javaClass.fields)) {

		// Throwing Skip drops instance fields from the key set.
		if (!Modifier.isStatic(it.modifiers)) throw Skip

		it.name

	}.toCountableSet()


	/**
	 * getField also finds public instance fields, so names outside keys can resolve; names with no
	 * public field give null.
	 */
	override fun get (key: String) = try {

		StaticField(javaClass.getField(key))

	}
	catch (e: NoSuchFieldException) { null }

}
