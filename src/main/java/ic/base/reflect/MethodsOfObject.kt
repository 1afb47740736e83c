/*
 * Presents an object's public methods as a map from signature to a method bound to that object.
 * Keys are computed once from the class's public methods, with static ones skipped. Each lookup
 * resolves the method again through getMethod and binds it to the receiver.
 */
package ic.base.reflect

import ic.struct.list.fromarray.ListFromArray
import ic.struct.set.editable.EditableSet
import ic.throwables.Skip
import java.lang.reflect.Method
import java.lang.reflect.Modifier

class MethodsOfObject (private val receiver: Any) : ic.struct.map.countable.BaseCountableMap<
		MethodSignature,
		MethodOfObject
> () {

	// Each key pairs the method name with its parameter classes in declaration order, so overloads
	// give separate keys.
	override val keys: ic.struct.set.countable.CountableSet<MethodSignature> = receiver.javaClass.methods.let { methods ->

		EditableSet(object : ic.struct.collection.convert.ConvertCollection <MethodSignature, Method> () {

			override fun getSourceCollection() = ListFromArray(methods)


			override fun convertItem (sourceItem: Method): MethodSignature {

				val method = sourceItem

				// Static methods are left out of the keys
				if (Modifier.isStatic(method.modifiers)) throw Skip

				val name = method.name
				val parameterTypes = method.parameterTypes

				val list = ListFromArray(parameterTypes)

				return MethodSignature(name, list)

			}

		})

	}


	// Returns null rather than throwing when no public method has this name and exactly these
	// parameter classes; getMethod also matches static methods, which keys leave out.
	override fun get (signature: MethodSignature) = try {

		MethodOfObject(
				receiver,
				receiver.javaClass.getMethod(
						signature.name,
						*signature.argClasses.toJavaList().toTypedArray ()
				),
				signature
		)

	}
	catch (e: NoSuchMethodException) { null }


	// Wraps the name and classes in a MethodSignature and delegates to the signature lookup.
	operator fun get (methodName: String, argClasses: ic.struct.list.List<Class<*>>) = get(MethodSignature(

			methodName,
			argClasses

	))

}
