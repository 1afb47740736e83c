/*
 * Joins the shared BaseWritableStorage logic with the StringKeyWritableStorage type for storages
 * keyed by String.
 */
package ic.storage.writable.stringkey

import ic.storage.writable.BaseWritableStorage
import ic.storage.writable.StringKeyWritableStorage

abstract class BaseStringKeyWritableStorage:
	BaseWritableStorage<String>(),
	StringKeyWritableStorage
