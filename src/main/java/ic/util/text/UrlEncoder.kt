package ic.util.text

import ic.util.text.charset.Charset

import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder

fun encodeUrl (
	string: String,
	charset: Charset = Charset.DEFAULT_HTTP
) : String {

	// Charset.javaName must name a charset the JVM supports; an unknown name becomes an Error, not
	// a checked exception.
	return try {
		URLEncoder.encode(string, charset.javaName)
	} catch (throwable: UnsupportedEncodingException) {
		throw Error(throwable)
	}

}


fun decodeUrl (
	string: String,
	charset: Charset = Charset.DEFAULT_HTTP
) : String {

	return try {
		// Decoding turns '+' into a space, the form encoding that URLEncoder produces.
		URLDecoder.decode(string, charset.javaName)
	} catch (throwable: UnsupportedEncodingException) {
		throw Error(throwable)
	}

}
