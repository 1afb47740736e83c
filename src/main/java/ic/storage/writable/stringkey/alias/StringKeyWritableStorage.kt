/*
 * Gives WritableStorage keyed by String a shorter name, and both spellings are the same type.
 */
package ic.storage.writable.stringkey.alias

import ic.storage.writable.WritableStorage

typealias StringKeyWritableStorage = WritableStorage<String>
