/*
 * Wraps an org.json JSONObject as an editable string-keyed map, and that org.json object is the
 * only storage. Reads go through implementGet, which converts each stored value with
 * orgJsonToJavaObject, so the typed getters receive numbers as BigDecimal and nested data as
 * JsonObject or JsonArray; the getAs… family then coerces these values, often accepting numeric
 * strings too. The companion parses text with a checked exception, an unchecked one or a null
 * result.
 */
package ic.util.json

class JsonObject(

	private var orgJsonObject: org.json.JSONObject

) : ic.struct.map.editable.untyped.BaseUntypedEditableMap<String>() {

	constructor (): this(org.json.JSONObject())

	constructor (vararg entries: Pair<String, Any?>): this() {
		for (pair in entries) {
			this[pair.first] = pair.second
		}
	}

	constructor (javaMap: Map<String, Any?>): this() {
		for (entry in javaMap.entries) {
			this[entry.key] = entry.value
		}
	}

	/**
	 * Malformed text ends in the unchecked UnableToParse.Runtime, unlike
	 * parseOrThrowUnableToParse, which throws the checked form.
	 */
	constructor (jsonString: String): this(
		jsonString.run {
			try {
				org.json.JSONObject(this)
			} catch (e: org.json.JSONException) {
				throw ic.throwables.UnableToParse.Runtime(jsonString)
			}
		}
	)


	/**
	 * Exposes the live wrapped object, not a copy, so changes through either side show in the
	 * other; empty() swaps in a new object, after which an earlier reference keeps the old
	 * entries.
	 */
	val asOrgJsonObject get() = orgJsonObject


	override fun implementGet(key: String): Any? {
		return orgJsonToJavaObject(orgJsonObject.opt(key))
	}


	fun getAsStringOrNull(key: String): String? {
		return get<Any>(key)?.toString()
	}

	fun getAsString(key: String) = getAsStringOrNull(key)!!

	fun getAsStringOrEmptyString(key: String): String {
		return getAsStringOrNull(key) ?: ""
	}


	fun getAsInt32OrNull(key: String): Int? {
		// BigDecimal.toInt truncates fractions, so 3.9 and the string "3.9" both give 3; a
		// non-numeric string throws NumberFormatException, and any other type gives null.
		return when (val value = get<Any>(key)) {
			is Int -> value
			is java.math.BigDecimal -> value.toInt()
			is String -> java.math.BigDecimal(value).toInt()
			else -> null
		}
	}

	fun getAsInt32(key: String) = getAsInt32OrNull(key)!!


	fun getAsInt64OrNull(key: String): Long? {
		// Unlike the 32-bit getter, an unexpected type such as a Boolean throws WrongValue instead
		// of yielding null.
		return when (val value = get<Any>(key)) {
			null -> null
			is Long -> value
			is java.math.BigDecimal -> value.toLong()
			is String -> java.math.BigDecimal(value).toLong()
			else -> throw ic.throwables.WrongValue.Runtime(value)
		}
	}

	fun getAsInt64(key: String) = getAsInt64OrNull(key)!!


	@Deprecated("Use getAsInt32OrNull")
	inline fun getAsInt32(key: String, ifNull: () -> Int): Int {
		val value = get<Any>(key)
		if (value == null) return ifNull()
		// Strings go through String.toInt here, so "3.9" throws rather than truncating as
		// getAsInt32OrNull does.
		return when (value) {
			is java.math.BigDecimal -> value.toInt()
			is String -> value.toInt()
			else -> throw ic.throwables.WrongValue.Runtime(value)
		}
	}


	fun getAsFlt(key: String): Float {
		val value = get<Any>(key)!!
		return when (value) {
			is java.math.BigDecimal -> value.toFloat()
			is String -> java.math.BigDecimal(value).toFloat()
			else -> throw ic.throwables.WrongValue.Runtime(value)
		}
	}


	inline fun getAsFlt(key: String, ifNull: () -> Float): Float {
		return when (val value = get<Any>(key)) {
			null -> ifNull()
			is java.math.BigDecimal -> value.toFloat()
			is String -> value.toFloat()
			else -> throw ic.throwables.WrongValue.Runtime(value)
		}
	}


	fun getAsFloat64OrNull(key: String): Double? {
		return when (val value = get<Any>(key)) {
			null -> null
			is java.math.BigDecimal -> value.toDouble()
			is String -> value.toDouble()
			else -> throw ic.throwables.WrongValue.Runtime(value)
		}
	}


	fun getAsFloat64(key: String) = getAsFloat64OrNull(key)!!


	fun getAsFloat64(key: String, ifNull: () -> Double): Double {
		return when (val value = get<Any>(key)) {
			null -> ifNull()
			is java.math.BigDecimal -> value.toDouble()
			is String -> value.toDouble()
			else -> throw ic.throwables.WrongValue.Runtime(value)
		}
	}


	fun getAsBigDecimalOrNull(key: String): java.math.BigDecimal? {
		return when (val value = get<Any>(key)) {
			null -> null
			is java.math.BigDecimal -> value
			is String -> java.math.BigDecimal(value)
			else -> throw ic.throwables.WrongValue.Runtime(value)
		}
	}


	fun getAsBigDecimal(key: String) = getAsBigDecimalOrNull(key)!!


	fun getAsBooleanOrNull(key: String): Boolean? {
		// Any nonzero number is true, so 2 and -0.5 give true while 0.00 gives false; strings
		// match only the exact spellings below, so "TRUE" gives null.
		return when (val value = get<Any>(key)) {
			null -> null
			is Boolean -> value
			is java.math.BigDecimal -> value.signum() != 0
			is String -> {
				when (value) {
					"0" -> false
					"1" -> true
					"true" -> true
					"false" -> false
					else -> null
				}
			}
			else -> null
		}
	}


	fun getAsBoolean(key: String): Boolean {
		return getAsBooleanOrNull(key)!!
	}


	fun getAsBoolean(key: String, ifNull: () -> Boolean): Boolean {
		return getAsBooleanOrNull(key) ?: ifNull()
	}


	fun getAsJsonObject(key: String): JsonObject {
		val value = get<Any>(key)
		return when (value) {
			// A missing key yields a fresh, detached object; writing into it does not store it
			// under this key.
			null -> JsonObject()
			is JsonObject -> value
			else -> throw ic.throwables.WrongValue.Runtime(value)
		}
	}

	fun getAsJsonObjectOrNull(key: String): JsonObject? {
		val value = get<Any>(key)
		return if (value is JsonObject) value else null
	}


	// A single object or string is wrapped into a one-element array
	fun getAsJsonArray(key: String): JsonArray {
		return when (val value = get<Any>(key)) {
			// A missing key gives a new array that is not stored under this key.
			null -> JsonArray()
			is JsonArray -> value
			is JsonObject -> JsonArray(value)
			is String -> JsonArray(value as Any)
			else -> throw ic.throwables.WrongValue.Runtime(value)
		}
	}


	override fun set(key: String, value: Any?) {
		val orgJsonValue = javaObjectToOrgJson(value)
		// When the conversion yields null, the key is removed instead of stored, so keys no longer
		// lists it.
		if (orgJsonValue == null) {
			orgJsonObject.remove(key)
		} else {
			orgJsonObject.put(key, orgJsonValue)
		}
	}

	override val keys: ic.struct.set.countable.CountableSet<String> get() {
		// Copies the keys into a new HashSet, so the result is a snapshot that later set or empty
		// calls do not change, and it has no particular order.
		val iterator = orgJsonObject.keys() as Iterator<String>
		val set = java.util.HashSet<String>()
		while (iterator.hasNext()) {
			set.add(iterator.next())
		}
		return ic.struct.set.countable.CountableSet.FromJavaSet(set)
	}


	override fun empty() {
		orgJsonObject = org.json.JSONObject()
	}


	override fun toString(): String {
		// Indents each nested level by one space.
		return orgJsonObject.toString(1)
	}




	companion object {

		@Throws(ic.throwables.UnableToParse::class)
		fun parseOrThrowUnableToParse(jsonString: String): JsonObject {
			val orgJsonObject = try {
				org.json.JSONObject(jsonString)
			} catch (e: org.json.JSONException) {
				throw ic.throwables.UnableToParse(jsonString)
			}
			return JsonObject(
				orgJsonObject
			)
		}

		fun parse(jsonString: String): JsonObject {
			try {
				return JsonObject.Companion.parseOrThrowUnableToParse(jsonString)
			} catch (e: ic.throwables.UnableToParse) {
				throw ic.throwables.UnableToParse.Runtime(e)
			}
		}

		fun parseOrNull(jsonString: String): JsonObject? {
			try {
				return JsonObject.Companion.parseOrThrowUnableToParse(jsonString)
			} catch (e: ic.throwables.UnableToParse) {
				return null
			}
		}


		/**
		 * A null argument returns null straight away; any other text goes through parse, so
		 * malformed input still throws rather than returning null.
		 */
		fun parseNullable(jsonString: String?): JsonObject? { return parse(jsonString ?: return null) }

	}

}
