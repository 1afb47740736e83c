/*
 * URL-encodes and decodes strings with the JDK URLEncoder and URLDecoder, using the charset's Java
 * name, which defaults to Charset.DEFAULT_HTTP.
 */
package ic.util.text

import ic.util.text.charset.Charset

import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder

fun String.encodeUrl (
	charset: Charset = Charset.DEFAULT_HTTP
) : String {

	return try {
		URLEncoder.encode(this, charset.javaName)
	} catch (throwable: UnsupportedEncodingException) {
		// An unsupported charset name is rethrown as an Error, so callers see no checked
		// exception.
		throw Error(throwable)
	}

}


fun String.decodeUrl (
	charset: Charset = Charset.DEFAULT_HTTP
) : String {

	return try {
		URLDecoder.decode(this, charset.javaName)
	} catch (throwable: UnsupportedEncodingException) {
		throw Error(throwable)
	}

}
