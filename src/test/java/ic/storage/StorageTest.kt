package ic.storage

import ic.storage.ram.RamStorage
import ic.storage.writable.cache.CacheWritableStorage
import org.junit.Assert.assertEquals
import org.junit.Test

/** Folders of the in-memory storage, and the caching layer over a storage that already holds data. */
class StorageTest {

    @Test
    fun anExistingFolderIsKept() {
        val storage = RamStorage<String>()
        storage.createFolderIfNotExists("cards")["fishka"] = "9780141026626"
        assertEquals("9780141026626", storage.createFolderIfNotExists("cards").get<String>("fishka"))
    }

    @Test
    fun theCacheReadsWhatTheSourceHeldBefore() {
        val source = RamStorage<String>().apply { set("token", "a") }
        val cache = CacheWritableStorage(source)
        assertEquals("a", cache.get<String>("token"))
        assertEquals(setOf("token"), cache.keys.asJavaSet)
    }
}
