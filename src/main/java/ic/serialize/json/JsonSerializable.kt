/*
 * Writes objects to a JsonObject tagged with a className and rebuilds them from it by reflection.
 * Parsing requires the named class to implement JsonSerializable and may swap it for a class named
 * in a static field. It then calls a static parseFromJsonObject or else a constructor. Either one
 * takes the JsonObject followed by the extra args.
 */
package ic.serialize.json

import ic.base.reflect.getClassByNameOrNull
import ic.base.reflect.staticFields
import ic.base.reflect.staticMethods
import ic.base.reflect.instantiateOrThrowNotExists
import ic.struct.list.List
import ic.struct.list.empty.EmptyList
import ic.struct.list.ext.plus
import ic.struct.list.fromarray.ListFromArray
import ic.throwables.NotExists
import ic.util.json.JsonObject

interface JsonSerializable : ic.serialize.Serializable {

	fun serializeToJsonObject(): JsonObject {
		return JsonObject().also { o ->
			o["className"] = getClassToDeclare().name
			// className is written before the implementation adds its fields, so an implementation
			// writing that key would overwrite it.
			serializeToJsonObject(o)
		}
	}

	fun serializeToJsonObject(output: JsonObject)

	companion object {

		fun <Type: Any> parseFromJsonObject(
			jsonObject:		JsonObject,
			argClasses:		List<Class<out Any>>,
			args:			List<out Any?>
		): Type {
			val className = jsonObject.get<Any>("className") as String
			var clas = getClassByNameOrNull(className)
				?: throw NotExists.Runtime("className: $className")
			// Only the named class is checked; a replacement class chosen below is not.
			if (!JsonSerializable::class.java.isAssignableFrom(clas)) {
				throw IllegalArgumentException("className: $className")
			}
			// A class may name another class to be instantiated in its place
			run {
				val s = "SERIALIZABLE_CLASS_TO_INSTANTIATE"
				clas.staticFields[s]?.let { field ->
					val name = field.get<Any>() as String
					clas = getClassByNameOrNull(name)
						?: throw NotExists.Runtime("className: $name")
				}
			}
			// The JsonObject is always the first argument: argClasses [Int] becomes [JsonObject,
			// Int].
			val allArgClasses = ListFromArray<Class<out Any>>(arrayOf(JsonObject::class.java)) + argClasses
			val allArgs = ListFromArray<Any?>(arrayOf<Any?>(jsonObject)) + args
			// A static parseFromJsonObject method takes precedence over a constructor
			clas.staticMethods.get(
				"parseFromJsonObject",
				*allArgClasses.toJavaList().toTypedArray()
			)?.let { method ->
				return method.invoke(*allArgs.toJavaList().toTypedArray()) as Type
			}
			// A missing matching constructor surfaces as NotExists.Runtime.
			return try { clas.instantiateOrThrowNotExists(allArgClasses, allArgs) as Type }
				catch (exists: NotExists) { throw NotExists.Runtime(exists) }
		}

		inline fun <reified Type: Any> parseFromJsonObject (icObject: JsonObject): Type {
			return parseFromJsonObject(icObject, EmptyList, EmptyList)
		}

	}

}
