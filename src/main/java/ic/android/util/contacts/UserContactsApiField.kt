/*
 * Selects the contacts implementation, which is always the Android provider-backed object.
 */
package ic.android.util.contacts

internal fun getUserContactsApi(): UserContactsApi {

    return AndroidUserContactsApi
}
