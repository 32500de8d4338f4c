/*
 * Checks compareVersion: dotted versions compare part by part as numbers, and a missing part ranks
 * as zero.
 */
package co.obremex.roblox.skins.ext

import org.junit.Assert.assertEquals
import org.junit.Test

class StringExtTest {

    @Test
    fun versions_compare_part_by_part_as_numbers() {
        assertEquals(1, "1.8".compareVersion("1.0.0"))
        assertEquals(0, "1.8".compareVersion("1.8.0"))
        assertEquals(-1, "1.8".compareVersion("1.10"))
        assertEquals(-1, "1.8".compareVersion("1.8.1"))
        // An empty version ranks below 1.8.
        assertEquals(1, "1.8".compareVersion(""))
    }
}
