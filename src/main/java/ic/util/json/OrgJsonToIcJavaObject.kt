/*
 * Converts values read from org.json into the types this package hands out: JSON null becomes
 * null, every number becomes BigDecimal, plain objects and arrays become JsonObject and JsonArray
 * wrappers, and objects tagged with className are deserialized.
 */
package ic.util.json

import ic.base.jserializable.parseJavaSerializable
import ic.struct.list.empty.EmptyList
import ic.util.text.base64.base64StringToByteArray

fun orgJsonToJavaObject(orgJson: Any?): Any? {

	if (orgJson == null || orgJson == org.json.JSONObject.NULL) return null

	if (orgJson is Boolean) return orgJson
	if (orgJson is String) return orgJson

	if (orgJson is Int) return java.math.BigDecimal.valueOf(orgJson.toLong())
	if (orgJson is Long) return java.math.BigDecimal.valueOf(orgJson)

	if (orgJson is Float) return java.math.BigDecimal.valueOf(orgJson.toDouble())
	if (orgJson is Double) return java.math.BigDecimal.valueOf(orgJson)

	if (orgJson is java.math.BigInteger) return java.math.BigDecimal(orgJson)
	if (orgJson is java.math.BigDecimal) return orgJson

	if (orgJson is org.json.JSONObject) {
		val type = orgJson.optString("className", null)
		if (type != null) {
			if (type == "java.io.Serializable") {
				val base64 = orgJson.getString("base64")
				return parseJavaSerializable(base64StringToByteArray(base64))
			}
			else {
				return JsonObject(orgJson).run {
					ic.serialize.json.JsonSerializable.parseFromJsonObject(this, EmptyList, EmptyList)
				}
			}
		}
		// The wrapper holds this same org.json object, so edits made through it reach the
		// enclosing document.
		return JsonObject(orgJson)
	}

	if (orgJson is org.json.JSONArray) return JsonArray(orgJson)

	throw ic.throwables.WrongType.Runtime(orgJson)

}
