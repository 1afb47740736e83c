/*
 * Contract for delivering contacts to a callback and returning a Cancelable handle for the
 * request.
 */
package ic.android.util.contacts

import ic.interfaces.cancelable.Cancelable
import ic.struct.collection.Collection

interface UserContactsApi {

    infix fun getUserContacts(onSuccess: (Collection<UserContact>) -> Unit): Cancelable

}
