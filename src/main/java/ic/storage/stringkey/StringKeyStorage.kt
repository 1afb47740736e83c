/*
 * Declares storage keyed by strings as its own named interface.
 */
package ic.storage.stringkey

import ic.storage.Storage

interface StringKeyStorage : Storage<String>
