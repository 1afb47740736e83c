/*
 * Growable in-memory byte sink that also reads back as an indexed byte list and as a byte
 * sequence. Writes go through putByte into a backing array that doubles when full, and close
 * forbids further writes. Reads through getByte, toByteArray and newIterator see only the first
 * count bytes, and the iterator walks a copy taken when it is created.
 */
package ic.stream

import ic.interfaces.countable.Countable
import ic.stream.input.ByteInput
import ic.stream.output.ByteOutput
import ic.stream.sequence.BaseByteSequence
import ic.stream.sequence.ByteSequence
import ic.struct.list.IndexOutOfBoundsException
import ic.struct.list.List
import ic.throwables.CalledTwiceTwice
import ic.throwables.WrongState

class ByteBuffer: BaseByteSequence(), List<Byte>, ByteOutput, Countable {
	
	override fun putByte(b: Byte): Unit = synchronized(this) {
		
		if (closed) throw WrongState.Runtime("Closed")
		
		if (count >= array.size) {
			// Doubling keeps appends cheap: 64 bytes grow to 128, then 256.
			array = array.copyOf(array.size.times(2))
		}
		
		array[count] = b
		length++
		
	}
	
	
	override fun close() = synchronized(this) {
		if (closed) throw CalledTwiceTwice.Runtime("Already closed")
		closed = true
	}
	
	
	@Throws(IndexOutOfBoundsException.Runtime::class)
	fun getByte(index: Int): Byte =
		if (index < 0) {
			throw IndexOutOfBoundsException.Runtime(count, index)
		} else {
			if (index >= count) {
				throw IndexOutOfBoundsException.Runtime(count, index)
			} else {
				array[index]
			}
		}
	
	override fun getOrThrowIndexOutOfBounds(index: Int) = getByte(index)
	
	
	@Volatile
	private var closed = false
	
	@Volatile
	override var length = 0
		private set
	
	@Volatile
	private var array = ByteArray(64)
	
	override fun toByteArray() = array.copyOf(count)
	override fun newIterator(): ByteInput = ByteSequence.FromByteArray(toByteArray()).newIterator()
	
	
}
