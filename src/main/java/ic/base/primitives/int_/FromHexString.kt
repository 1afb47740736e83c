/*
 * Parses hex strings into Int32 through Int's companion. The checked form lets UnableToParse
 * escape as it is. The other form catches it and rethrows it wrapped in UnableToParse.Runtime, so
 * callers need not declare it.
 */
package ic.base.primitives.int_

import ic.throwables.UnableToParse
import ic.util.text.number.hex.parseInt32FromHexStringOrThrowUnableToParse

@Throws(UnableToParse::class)
fun Int.Companion.fromHexStringOrThrowUnableToParse(hexString: String)

= parseInt32FromHexStringOrThrowUnableToParse(hexString)


fun Int.Companion.fromHexString(hexString: String)

= try {

	parseInt32FromHexStringOrThrowUnableToParse(hexString)

} catch (throwable: UnableToParse) {

	throw UnableToParse.Runtime(throwable)

}
