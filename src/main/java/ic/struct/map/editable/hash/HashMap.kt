/*
 * Stores key-value pairs in one flat array divided into fixed-size buckets, where each slot takes
 * two cells, and each public operation runs while holding this instance's monitor. Lookups and
 * removals find a slot through getIndexInHashTableOrThrowNotExists, which is given key-equality
 * and emptiness checks built on the overridable hash and equality hooks. A new key goes into the
 * bucket its hash selects. When that bucket is full, the bucket count keeps doubling and all
 * entries are rehashed into a fresh array until everything fits. Setting a null value removes the
 * key, because a null value cell marks a free slot.
 */
package ic.struct.map.editable.hash

import ic.interfaces.action.Action1
import ic.math.abs
import ic.struct.map.editable.BaseEditableMap
import ic.struct.set.countable.CountableSet
import ic.throwables.NotExists
import ic.throwables.Overflow
import ic.util.struct.hashtable.getIndexInHashTableOrThrowNotExists

/**
 * Subclasses can change hashing, key equality and bucket size through the open members.
 */
open class HashMap <Key, Value> : BaseEditableMap <Key, Value>() {

    // Pairs of slots: key at i * 2, value at i * 2 + 1; a null value marks an empty slot
    internal var table: Array<Any?>? = null



    /**
     * With a null key, Kotlin's nullable hashCode extension returns 0.
     */
    protected open fun getKeyHashCode (key: Key?): Int {
        return key.hashCode()
    }


    protected open fun areKeysEqual (key1: Key?, key2: Key?): Boolean {
        return key1 == key2
    }


    /**
     * Counts slots, not array cells, so a 32-cell array gives 16.
     */
    private fun getTableLength (table: Array<Any?>?): Int {
        return if (table == null) 0 else table.size / 2
    }


    private fun getTableLength (): Int {
        val table = this.table
        return if (table == null) 0 else table.size / 2
    }


    /**
     * A slot counts as empty based on its value cell alone; the key cell is not checked.
     */
    private fun isIndexInTableEmpty (table: Array<Any?>, i: Int): Boolean {
        return table[i * 2 + 1] == null
    }


    private fun isIndexInTableEmpty (i: Int): Boolean {
        return table!![i * 2 + 1] == null
    }


    private fun isIndexInTableContainsKey (i: Int, keyToCompare: Key?): Boolean {
        return areKeysEqual(table!![i * 2] as Key?, keyToCompare)
    }


    private fun getKey (table: Array<Any?>, i: Int): Key? {
        return table[i * 2] as Key?
    }


    private fun getKey (i: Int): Key? {
        return table!![i * 2] as Key?
    }


    private fun getValue (i: Int): Value {
        return table!![i * 2 + 1] as Value
    }


    private fun set (table: Array<Any?>, i: Int, key: Key?, value: Value?) {
        table[i * 2    ] = key
        table[i * 2 + 1] = value
    }


    private fun set (i: Int, key: Key?, value: Value?) {
        table!![i * 2    ] = key
        table!![i * 2 + 1] = value
    }


    override fun forEach (action: Action1<Pair<Key, Value>>) = synchronized(this) {
        val bucketSize = bucketSize
        // Dividing the slot count by bucket size gives the bucket count; for example, 32 slots
        // with buckets of 16 gives 2. Entries are visited in array order, which follows hash
        // placement rather than insertion order.
        val tableLength = getTableLength(table) / bucketSize
        for (i in 0 until tableLength) {
            val index0 = i * bucketSize
            for (j in 0 until bucketSize) {
                val index = index0 + j
                if (table!![index * 2 + 1] != null) action.run(table!![index * 2 + 0] as Key to table!![index * 2 + 1] as Value)
            }
        }
    }


    override fun get (key: Key): Value? = synchronized(this) {
        val indexInHashTable = try {
            val bucketSize = bucketSize
            val tableLength = getTableLength()
            getIndexInHashTableOrThrowNotExists(tableLength, bucketSize, getKeyHashCode(key), { isIndexInTableContainsKey(it, key) }, ::isIndexInTableEmpty)
        } catch (notExists: NotExists) {
            return null
        }
        return table!![indexInHashTable * 2 + 1] as Value
    }


    override fun set (key: Key, value: Value?): Unit = synchronized(this) {
        // A null value cannot be stored, because null marks an empty slot, so it becomes a
        // removal.
        if (value == null) return setNull(key as Key)
        setNotNull(key as Key, value)
    }


    /**
     * Clears both cells of the matching slot. An absent key is ignored, and the array never
     * shrinks.
     */
    private fun setNull (key: Key) {
        val indexInHashTable = try {
            val bucketSize = bucketSize
            val tableLength = getTableLength()
            getIndexInHashTableOrThrowNotExists(tableLength, bucketSize, getKeyHashCode(key), { isIndexInTableContainsKey(it, key) }, ::isIndexInTableEmpty)
        } catch (notExists: NotExists) {
            return
        }
        table!![indexInHashTable * 2 + 0] = null
        table!![indexInHashTable * 2 + 1] = null
    }


    private fun setNotNull (key: Key, value: Value) {
        val keyHashCode = getKeyHashCode(key)
        val tableLength = getTableLength(table)
        // First tries to overwrite the slot already holding this key; NotExists means the key is
        // new.
        try {
            val bucketSize = bucketSize
            val indexInHashTable = getIndexInHashTableOrThrowNotExists(tableLength, bucketSize, keyHashCode, { isIndexInTableContainsKey(it, key) }, ::isIndexInTableEmpty)
            table!![indexInHashTable * 2    ] = key
            table!![indexInHashTable * 2 + 1] = value
        } catch (notExists: NotExists) {
            val bucketSize = bucketSize
            // The first insertion allocates a single bucket and puts the pair in its first slot.
            if (tableLength == 0) {
                val newTable = arrayOfNulls<Any?>(bucketSize * 2)
                newTable[0] = key
                newTable[1] = value
                table = newTable
            } else {
                // This is the bucket count. With 32 slots and a bucket size of 16 there are 2
                // buckets, so a key whose hash is 5 goes to bucket 5 % 2 = 1, which covers slots
                // 16 to 31.
                val tableTempLength = tableLength / bucketSize
                try {
                    val index0 = abs(keyHashCode) % tableTempLength * bucketSize
                    for (i in 0 until bucketSize) {
                        val index = index0 + i
                        if (isIndexInTableEmpty(index)) {
                            table!![index * 2    ] = key
                            table!![index * 2 + 1] = value
                            return
                        }
                    }
                    // Reaching this line means every slot in the target bucket is taken, and the
                    // catch below grows the table.
                    throw Overflow.OVERFLOW
                } catch (overflow: Overflow) {
                    // Bucket is full: keep doubling the bucket count until every entry fits
                    var tableTempNewLength = tableTempLength
                    while (true) {
                        // The bucket count doubles on each attempt, going from 2 to 4 to 8 and so
                        // on, until the fresh array holds every old entry plus the new pair.
                        tableTempNewLength *= 2
                        val newTable = arrayOfNulls<Any?>(tableTempNewLength * bucketSize * 2)
                        try {
                            for (i in 0 until tableTempLength) {
                                val index0 = i * bucketSize
                                for (j in 0 until bucketSize) {
                                    val index = index0 + j
                                    if (! isIndexInTableEmpty(index)) {
                                        val movedIndex = index * 2
                                        // Each old entry is rehashed using the new bucket count.
                                        // If its new bucket is already full, this attempt is
                                        // abandoned and a larger size is tried.
                                        val movedKeyIndex0 = abs(getKeyHashCode(table!![movedIndex] as Key)) % tableTempNewLength * bucketSize
                                        var isMoved = false
                                        for (k in 0 until bucketSize) {
                                            val movedKeyIndex = movedKeyIndex0 + k
                                            if (newTable[movedKeyIndex * 2 + 1] == null) {
                                                newTable[movedKeyIndex * 2    ] = table!![movedIndex    ]
                                                newTable[movedKeyIndex * 2 + 1] = table!![movedIndex + 1]
                                                isMoved = true
                                                break
                                            }
                                        }
                                        if (! isMoved) throw Overflow.OVERFLOW
                                    }
                                }
                            }
                            // The new pair is placed only after all old entries have moved, and it
                            // can still overflow its own bucket.
                            val newIndex0 = abs(keyHashCode) % tableTempNewLength * bucketSize
                            var isInserted = false
                            for (i in 0 until bucketSize) {
                                val index = newIndex0 + i
                                if (newTable[index * 2 + 1] == null) {
                                    newTable[index * 2    ] = key
                                    newTable[index * 2 + 1] = value
                                    isInserted = true
                                    break
                                }
                            }
                            if (! isInserted) throw Overflow.OVERFLOW
                        } catch (overflow: Overflow) {
                            // The partly filled array is discarded, and the loop tries again with
                            // twice as many buckets.
                            continue
                        }
                        // The table field is replaced only after a complete rehash succeeds, so a
                        // failed attempt leaves the current table unchanged.
                        table = newTable
                        return
                    }
                }
            }
        }
    }


    /**
     * Drops the whole array, so the next insertion allocates one bucket again.
     */
    override fun empty () = synchronized(this) {
        table = null
    }


    /**
     * Each read creates a new key set over this map.
     */
    override val keys: CountableSet<Key> get() = KeysCountableSet(this@HashMap)


    /**
     * Number of slots per bucket, which is also the size of the first table allocated.
     */
    protected open val bucketSize get() = 16

}
