/*
 * Holds an OAuth 1 token and secret pair that round-trips through JSON: serializeToJsonObject
 * writes the "token" and "secret" keys, and the JsonObject constructor reads them back.
 */
package ic.network.http.auth.oauth1

import ic.annotations.Necessary
import ic.serialize.json.JsonSerializable
import ic.util.json.JsonObject

data class OAuth1Token (
    val token: String,
    val secret: String
) : JsonSerializable {

    override fun getClassToDeclare() = OAuth1Token::class.java

    override fun serializeToJsonObject(output: JsonObject) {
        output["token"] = token
        output["secret"] = secret
    }

    /**
     * A missing or non-string "token" or "secret" value makes the cast throw.
     */
    @Necessary constructor (input: JsonObject) : this (
        token = input.get<Any>("token") as String,
        secret = input.get<Any>("secret") as String
    )
}
