/*
 * Defines a runtime exception whose message is built by decodeMessage each time one is
 * constructed. decodeMessage walks a character sequence and maps each code point through a cipher,
 * a rotating key table and a position-dependent offset.
 */
package com.selralin.core.network.exception

import yw.CharCipher
import yw.CharCursor
import yw.ConstantSource
import yw.ShortKeyTable

class ClientCreationException : RuntimeException(decodeMessage())

// Decodes the obfuscated exception message.
private fun decodeMessage(): String {
    val seed = (ConstantSource.value() xor -13988).toShort()
    val step = (ConstantSource.value() xor -28854).toShort()
    val codes = IntArray("".length)
    val cursor = CharCursor("")
    var index = 0
    while (cursor.hasNext()) {
        val codePoint = cursor.next()
        val cipher = CharCipher.forCodePoint(codePoint)
        val code = cipher.codeOf(codePoint)
        val keys = ShortKeyTable.keys
        // The index modulo the table size picks the key, so keys repeat in turn for inputs longer
        // than the table.
        val key = keys[index % keys.size]
        // The key is XORed with twice the seed plus index times step, so the offset changes at
        // each position.
        codes[index] = cipher.charOf((key.toInt() xor (seed + seed + index * step)) + code)
        index++
    }
    return String(codes, 0, index)
}
