/*
 * Names string-keyed storage as a type alias, not a separate interface.
 */
package ic.storage.stringkey.alias

import ic.storage.Storage

typealias StringKeyStorage = Storage<String>
