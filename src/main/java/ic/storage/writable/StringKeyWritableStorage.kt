/*
 * Casts inherited folder-creation results to StringKeyWritableStorage, so a folder of any other
 * type throws ClassCastException.
 */
package ic.storage.writable

import ic.storage.stringkey.StringKeyStorage

interface StringKeyWritableStorage : WritableStorage<String>, StringKeyStorage {

    override fun createFolder(key: String) = super.createFolder(key) as StringKeyWritableStorage

    override fun createFolderIfNotExists(key: String) = super.createFolderIfNotExists(key) as StringKeyWritableStorage

}
