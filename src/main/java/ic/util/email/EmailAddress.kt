/*
 * Holds an email address as user name and domain, parsed from and printed as user@domain; parse
 * rethrows the checked failure as a runtime one.
 */
package ic.util.email

import ic.base.jcollections.length
import ic.throwables.UnableToParse

class EmailAddress (
		val domain   : String,
		val userName : String
) {

	override fun toString(): String {
		return "$userName@$domain"
	}


	companion object {


		@Throws(UnableToParse::class)
		fun parseOrThrowUnableToParse(string: String): EmailAddress {
			val split = string.split('@')
			// Exactly one '@' is allowed: "a@b@c" gives three parts and is rejected.
			if (split.length != 2) {
				throw UnableToParse(string)
			}
			val (userName, domain) = split
			return EmailAddress(domain, userName)
		}


		fun parse(string: String): EmailAddress {
			try {
				return parseOrThrowUnableToParse(string)
			}
			catch (e: UnableToParse) {
				throw UnableToParse.Runtime(e)
			}
		}


	}


}
