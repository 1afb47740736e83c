/*
 * Public entry point that forwards the callback to the implementation returned by
 * getUserContactsApi.
 */
package ic.android.util.contacts

import ic.interfaces.cancelable.Cancelable
import ic.struct.collection.Collection

fun getUserContacts(onSuccess: (Collection<UserContact>) -> Unit): Cancelable =
    getUserContactsApi() getUserContacts onSuccess
