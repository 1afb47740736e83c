/*
 * Holds one contact's id, nullable display name and phone numbers.
 */
package ic.android.util.contacts

import ic.struct.collection.Collection

class UserContact (

    val id: String,

    val name: String?,

    val phoneNumbers: Collection<String>

)
