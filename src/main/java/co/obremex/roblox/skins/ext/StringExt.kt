/*
 * Numeric comparison of dot-separated version strings, segment by segment, where a missing segment
 * counts as zero.
 */
package co.obremex.roblox.skins.ext

/**
 * Compares this dotted version string to the specified one; returns -1, 0 or 1.
 */
fun String.compareVersion(version: String): Int {
    // An empty argument always makes this side greater, even when this string is empty too.
    if (version.isEmpty()) return 1

    val v1s = split(".").toTypedArray()
    val v2s = version.split(".").toTypedArray()

    var index = 0
    // The loop runs to the longer length, so "1.0" vs "1" gives 0 and "1.0.1" vs "1" gives 1.
    while (index < v1s.size || index < v2s.size) {
        if (index < v1s.size && index < v2s.size) {
            // toInt throws NumberFormatException on a non-numeric segment such as "0-beta".
            if (v1s[index].toInt() < v2s[index].toInt()) {
                return -1
            } else if (v1s[index].toInt() > v2s[index].toInt()) {
                return 1
            }
        } else if (index < v1s.size) {
            if (v1s[index].toInt() != 0) {
                return 1
            }
        } else if (index < v2s.size) {
            if (v2s[index].toInt() != 0) {
                return -1
            }
        }
        index++
    }

    return 0
}
