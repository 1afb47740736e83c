package ic.util.json

import ic.base.jserializable.serializeJavaSerializableToByteArray
import ic.serialize.json.JsonSerializable
import ic.text.Text
import ic.util.json.util.float32ToOrgJson
import ic.util.json.util.float64ToOrgJson
import ic.util.text.base64.bytesToBase64String
import java.io.Serializable
import java.math.BigDecimal
import java.math.BigInteger
import org.json.JSONObject

fun javaObjectToOrgJson(javaObject: Any?): Any? {
	return when {
		(
				javaObject is Byte ||
				javaObject is Short ||
				javaObject is Int ||
				javaObject is Long
		) -> {
			javaObject
		}
		javaObject is Float -> {
			// Float and Double go through helpers instead of being passed to org.json as is.
			float32ToOrgJson(javaObject)
		}
		javaObject is Double -> {
			float64ToOrgJson(javaObject)
		}
		(
				javaObject is Boolean ||
				javaObject is Char ||
				javaObject is String ||
				javaObject is BigDecimal ||
				javaObject is BigInteger
		) -> {
			javaObject
		}
		javaObject is JsonObject -> {
			javaObject.asOrgJsonObject
		}
		javaObject is JsonArray -> {
			javaObject.asOrgJsonArray
		}
		javaObject is Text -> {
			javaObject.asString
		}
		javaObject is JsonSerializable -> {
			javaObject.serializeToJsonObject().asOrgJsonObject
		}
		// Must stay below JsonSerializable, since such objects may also be Serializable and would
		// otherwise lose their JSON form; collections, also Serializable, go to the array branches.
		(
				javaObject is Serializable &&
				javaObject !is Iterable<*> &&
				javaObject !is ic.interfaces.iterable.Iterable<*>
		) -> {
			JSONObject().apply {
				put("className", "java.io.Serializable")
				put("base64", bytesToBase64String(serializeJavaSerializableToByteArray(javaObject)))
			}
		}
		// Strings were already caught above, so they never reach the array branches.
		javaObject is Iterable<*> -> {
			JsonArray(javaObject).asOrgJsonArray
		}
		javaObject is ic.interfaces.iterable.Iterable<*> -> {
			JsonArray(javaObject).asOrgJsonArray
		}
		else -> {
			javaObject
		}
	}
}
