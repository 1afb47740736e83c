/*
 * Wraps an org.json array as an untyped array, sharing the given JSONArray rather than copying it;
 * reads convert stored values back through orgJsonToJavaObject, while writes and adds go through
 * javaObjectToOrgJson.
 */
package ic.util.json

import ic.interfaces.adder.Adder
import ic.interfaces.iterable.ext.forEach
import ic.struct.array.untyped.BaseUntypedArray
import ic.throwables.UnableToParse
import org.json.JSONArray
import org.json.JSONException

class JsonArray (private val orgJsonArray: JSONArray) : BaseUntypedArray(), Adder <Any?> {


	val asOrgJsonArray get() = orgJsonArray


	override val length get() = orgJsonArray.length()


	override fun implementGet(index: Int): Any? {
		// opt yields null for an index past the end rather than throwing.
		return orgJsonToJavaObject(orgJsonArray.opt(index))
	}


	override fun implementSet(index: Int, value: Any?) {
		// org.json pads with nulls when the index is past the current length.
		orgJsonArray.put(index, javaObjectToOrgJson(value))
	}


	override fun add(item: Any?) {
		orgJsonArray.put(javaObjectToOrgJson(item))
	}


	override fun toString(): String {
		// An indent factor of 1 gives one space per nesting level.
		return orgJsonArray.toString(1)
	}



	constructor() : this(JSONArray())


	constructor(vararg items: Any?) : this() {
		for (item in items) {
			add(item)
		}
	}


	constructor(items: Iterable <*>) : this() {
		for (item in items) {
			add(item)
		}
	}


	constructor(items: ic.interfaces.iterable.Iterable <*>) : this() {
		items.forEach { item ->
			add(item)
		}
	}


	@Deprecated("Use parse/parseOrThrow")
	@Throws(UnableToParse::class)
	constructor(jsonString: String) : this(parseOrThrowUnableToParse(jsonString).orgJsonArray)



	companion object {


		@Throws(UnableToParse::class)
		fun parseOrThrowUnableToParse(jsonString: String): JsonArray {
			val orgJsonArray = try {
				JSONArray(jsonString)
			}
			catch (e: JSONException) {
				// The JSONException detail is dropped; only the input string is reported.
				throw UnableToParse(jsonString)
			} as JSONArray
			return JsonArray(orgJsonArray)
		}


		fun parse(jsonString: String): JsonArray {
			try {
				return JsonArray.parseOrThrowUnableToParse(jsonString)
			}
			catch (e: UnableToParse) {
				throw UnableToParse.Runtime(e)
			}
		}


		// Only null gives null; malformed text still throws the runtime wrapper.
		fun parseNullable(jsonString: String?): JsonArray? {
			return if (jsonString == null) null else JsonArray.parse(jsonString)
		}


	}


}
