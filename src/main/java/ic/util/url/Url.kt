/*
 * Holds a URL split into scheme, domain, path and a parameter map, and converts it to and from
 * text. toString joins the base URL with the parameters, which are URL-encoded and sorted by key.
 * Parsing first splits at the first '?', then reads the query into a map and the base URL into
 * scheme, domain and path. Each parser has a form that throws the checked UnableToParse, and
 * wrappers that rethrow it as UnableToParse.Runtime or return null.
 */
package ic.util.url

import ic.struct.list.fromjlist.ListFromJavaList
import ic.struct.map.countable.CountableMap
import ic.throwables.UnableToParse
import ic.util.text.decodeUrl
import ic.util.text.encodeUrl
import ic.interfaces.action.BetweenAction1
import java.util.HashMap

class Url (

	val scheme: String,
	val domain: String,
	val path: String,
	val params: CountableMap<String, String>

) {

	val baseUrlString: String get() {

		val out = StringBuffer()

		out.append(scheme)
		out.append("://")
		out.append(domain)

		if (path.isNotEmpty()) {
			out.append('/')
			out.append(path)
		}

		return out.toString()

	}

	fun formatParams() = formatParams(params)

	override fun toString(): String {

		val out = StringBuffer()

		val baseUrlString = baseUrlString

		out.append(baseUrlString)

		if (params.isNotEmpty) {
			// If the base already holds a '?', the parameters are appended to that query with '&';
			// otherwise a new query is started with '?'.
			out.append(if (baseUrlString.contains('?')) '&' else '?')
			out.append(formatParams())
		}

		return out.toString()

	}

	companion object {

		fun formatParams (params: CountableMap<String, *>) : String {

			val out = StringBuffer()

			// Keys are written in sorted order
			val keys = params.keys.toJavaList()
			keys.sort()

			ListFromJavaList(keys).forEach(
				object : BetweenAction1<String>() {

					override fun implementRun (key: String) {
						// Keys and values are both URL-encoded, and doBetween supplies the '&'
						// that separates the pairs.
						out.append(key.encodeUrl())
						out.append('=')
						// Every key must map to a non-null value, or the !! throws
						// NullPointerException.
						out.append(params[key]!!.toString().encodeUrl())
					}

					override fun doBetween() {
						out.append('&')
					}

				}
			)

			return out.toString()

		}

		fun formatParams (vararg keyValuePairs: Pair<String, String>) =
			formatParams(CountableMap.Default(*keyValuePairs))

		@Throws (UnableToParse::class)
		fun parseParamsOrThrowUnableToParse (paramsString: String) : CountableMap<String, String> {

			// An empty string gives an empty map rather than one entry with an empty key.
			if (paramsString.isEmpty()) return CountableMap.Default()

			return paramsString.split('&').run {

				val map = HashMap<String, String>()

				forEach { param ->

					param.split('=').run {

						// Only the value is URL-decoded, not the key, and a repeated key keeps the
						// last value. For example, "a" gives a="" and "a=x%20y" gives a="x y",
						// while "a=b=c" throws.
						when (size) {
							1 -> map[get(0)] = ""
							2 -> map[get(0)] = get(1).decodeUrl()
							else -> throw UnableToParse(
								"Params malformed - \"$paramsString\""
							)
						}

					}

				}

				return CountableMap.FromJavaMap(map)

			}

		}

		/**
		 * The checked UnableToParse is rethrown as UnableToParse.Runtime, so callers need not
		 * declare it.
		 */
		fun parseParams (paramsString: String) : CountableMap<String, String> {
			try {
				return parseParamsOrThrowUnableToParse(paramsString)
			} catch (exception: UnableToParse) {
				throw UnableToParse.Runtime(exception)
			}
		}

		@Throws (UnableToParse::class)
		fun parseFromBaseUrlAndParamsOrThrowUnableToParse (
			baseUrl: String,
			params: CountableMap<String, String>
		) : Url {

			// The scheme is the text before the first "://"; without that marker the base URL
			// cannot be parsed.
			val relativePosition_SchemaDivider = baseUrl.indexOf("://")

			if (relativePosition_SchemaDivider < 0) {
				throw UnableToParse("\"://\" not found")
			}

			val scheme = baseUrl.substring(
				0,
				relativePosition_SchemaDivider
			)

			val baseUrlWithoutScheme = baseUrl.substring(
				relativePosition_SchemaDivider + 3
			)

			val indexOfFirstSlash = baseUrlWithoutScheme.indexOf('/')

			if (indexOfFirstSlash < 0) {
				return Url(scheme, baseUrlWithoutScheme, "", params)
			}

			return Url(
				scheme,
				baseUrlWithoutScheme.substring(0, indexOfFirstSlash),
				baseUrlWithoutScheme.substring(indexOfFirstSlash + 1),
				params
			)

		}

		fun parseFromBaseUrlAndParams (
			baseUrl: String,
			params: CountableMap<String, String>
		) : Url {
			try {
				return parseFromBaseUrlAndParamsOrThrowUnableToParse(baseUrl, params)
			} catch (exception: UnableToParse) {
				throw UnableToParse.Runtime(exception)
			}
		}

		@Throws (UnableToParse::class)
		fun parseOrThrowUnableToParse (url: String) : Url {

			val relativePosition_ParamsDivider = url.indexOf('?')

			if (relativePosition_ParamsDivider < 0) {
				return parseFromBaseUrlAndParamsOrThrowUnableToParse(
					baseUrl = url,
					params = CountableMap.Default()
				)
			}

			return parseFromBaseUrlAndParamsOrThrowUnableToParse(
				baseUrl = url.substring(0, relativePosition_ParamsDivider),
				params = parseParamsOrThrowUnableToParse(
					paramsString = url.substring(relativePosition_ParamsDivider + 1)
				)
			)

		}

		fun parse (url: String) : Url {
			try {
				return parseOrThrowUnableToParse(url)
			} catch (exception: UnableToParse) {
				throw UnableToParse.Runtime(exception)
			}
		}

		/**
		 * Parse failures give null here instead of an exception.
		 */
		fun parseOrNull (url: String) : Url? {
			try {
				return parseOrThrowUnableToParse(url)
			} catch (exception: UnableToParse) {
				return null
			}
		}

	}


}
