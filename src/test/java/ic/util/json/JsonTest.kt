/*
 * Checks that a Kotlin list inside a JsonObject becomes an org.json JSONArray in the same order
 * through asOrgJsonObject.
 */
package ic.util.json

import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Test

class JsonTest {

    @Test
    fun aListIsWrittenAsAnArray() {
        val array = JsonObject("userServices" to listOf("Uber", "Bolt")).asOrgJsonObject.get("userServices") as JSONArray
        assertEquals(listOf("Uber", "Bolt"), (0 until array.length()).map(array::getString))
    }
}
