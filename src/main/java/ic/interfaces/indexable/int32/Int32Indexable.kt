/*
 * Exposes a read-only Int index for an object.
 */
package ic.interfaces.indexable.int32

interface Int32Indexable {

	val index : Int

}
