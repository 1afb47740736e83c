/*
 * Loads the device's contacts on a background thread and passes them to a callback through post.
 * Each row of the contacts provider becomes a UserContact. Rows flagged as having a phone number
 * trigger a second query for that contact's numbers. The worker and the returned Cancelable share
 * the isCanceled flag and the thread reference. cancel sets the flag so a posted delivery is
 * skipped, and calls stopIfNeeded while the thread is still set.
 */
package ic.android.util.contacts

import android.provider.ContactsContract

import ic.android.BaseApplication
import ic.android.util.handler.post
import ic.interfaces.cancelable.Cancelable
import ic.parallel.thread.Thread
import ic.struct.collection.Collection
import ic.struct.list.editable.array.ArrayEditableList

internal object AndroidUserContactsApi : UserContactsApi {

    override fun getUserContacts(onSuccess: (Collection<UserContact>) -> Unit): Cancelable {

        // It is read inside the posted block, so a cancel that arrives after the list is built but
        // before the post runs still suppresses onSuccess.
        var isCanceled = false

        // It is declared before the assignment so the finally block can clear it. Once it is null,
        // cancel no longer touches a finished thread.
        var thread: Thread? = null
        thread = object : Thread() {

            override fun doInBackground() {

                val contentResolver = BaseApplication.instance.contentResolver

                val cursor = contentResolver.query(
                    ContactsContract.Contacts.CONTENT_URI, null, null, null, null
                )

                try {

                    canBeStoppedHere()

                    val list = ArrayEditableList<UserContact>()

                    // A null cursor counts as zero rows, so an empty list is still delivered.
                    if ((cursor?.count ?: 0) > 0) {

                        while (cursor?.moveToNext() == true) {

                            canBeStoppedHere()

                            val id: String = cursor.getString(
                                cursor.getColumnIndex(ContactsContract.Contacts._ID)
                            )

                            val name: String? = cursor.getString(
                                cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)
                            )

                            val phoneNumbers = ArrayEditableList<String>()

                            if (cursor.getInt(
                                    cursor.getColumnIndex(
                                        ContactsContract.Contacts.HAS_PHONE_NUMBER
                                    )
                                ) > 0
                            ) {

                                // Filters phone rows by this contact's id, which is passed as a
                                // bound selection argument.
                                val phoneNumbersCursor = contentResolver.query(
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                    null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                    arrayOf(id),
                                    null
                                )!!

                                while (phoneNumbersCursor.moveToNext()) {

                                    val phoneNumber: String = phoneNumbersCursor.getString(
                                        phoneNumbersCursor.getColumnIndex(
                                            ContactsContract.CommonDataKinds.Phone.NUMBER
                                        )
                                    )

                                    phoneNumbers.add(phoneNumber)
                                }

                                phoneNumbersCursor.close()
                            }

                            list.add(UserContact(id, name, phoneNumbers))
                        }
                    }

                    val result = list

                    post {
                        if (!isCanceled) onSuccess(result)
                    }

                } finally {
                    // Runs whether the loop finishes or is interrupted, closing the contacts
                    // cursor and dropping the thread reference.
                    cursor?.close()
                    thread = null
                }
            }

        }.apply { start() }

        return object : Cancelable {

            override fun cancel() {
                isCanceled = true
                thread?.stopIfNeeded()
            }

        }

    }

}
