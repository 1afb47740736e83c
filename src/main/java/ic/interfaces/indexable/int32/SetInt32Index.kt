/*
 * Makes the Int32Indexable index writable.
 */
package ic.interfaces.indexable.int32

interface SetInt32Index : Int32Indexable {

	override var index : Int

}
