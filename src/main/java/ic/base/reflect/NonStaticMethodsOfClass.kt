/*
 * Maps a class's public instance methods, inherited ones included, by name and parameter classes
 * to wrappers that can be called on any receiver. Keys come from Class.methods, with static
 * methods dropped by throwing Skip. get looks the method up again through getMethod and returns
 * null when nothing matches.
 */
package ic.base.reflect

import ic.struct.list.fromarray.ListFromArray
import ic.struct.set.editable.EditableSet
import ic.throwables.Skip
import java.lang.reflect.Method
import java.lang.reflect.Modifier

class NonStaticMethodsOfClass (private val javaClass: Class<*>) : ic.struct.map.map2.countable.BaseCountableMap2 <

		String,
		ic.struct.list.List<Class<*>>,
		NonStaticMethodOfClass

>() {

	// The methods array is read once at construction; a method equals(Object) gives the key
	// ("equals", [Object]).
	override val keys: ic.struct.set.countable.CountableSet<Pair<String, ic.struct.list.List<Class<*>>>> =

			javaClass.methods.let { methods ->

				EditableSet(object : ic.struct.collection.convert.ConvertCollection <

						Pair<String, ic.struct.list.List<Class<*>>>,
						Method

				> () {

					override fun getSourceCollection() = ListFromArray(methods)


					override fun convertItem (sourceItem: Method): Pair<String, ic.struct.list.List<Class<*>>> {

						val method = sourceItem

						return when {

							// Static methods are left out of the keys
							Modifier.isStatic(method.modifiers) -> throw Skip

							else -> {

								val name = method.name
								val parameterTypes = method.parameterTypes
								val array = ListFromArray(parameterTypes)

								Pair<String, ic.struct.list.List<Class<*>>>(name, array)

							}

						}

					}

				})

			}


	// Parameter classes must match exactly, because getMethod does not accept subtypes.
	override fun get (key: Pair<String, ic.struct.list.List<Class<*>>>) = try {

		NonStaticMethodOfClass(javaClass.getMethod(

				key.first,
				*key.second.toJavaList().toTypedArray ()

		))

	}
	catch (e: NoSuchMethodException) { null }

}
