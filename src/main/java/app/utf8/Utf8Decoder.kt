package app.utf8

/**
 * Decodes the bytes of this array from [beginIndex] until [endIndex] as UTF-8,
 * replacing malformed sequences with U+FFFD.
 */
fun ByteArray.decodeUtf8(beginIndex: Int, endIndex: Int): String {
    // Expected UTF-8 sequence bounds
    val bytes2Min = 0x80
    val bytes3Min = 0x800

    // Codepoint replacement character
    val replacementChar = '\ufffd'.code

    // Surrogate bounds
    val loSurrogateMin = 0xdc00
    val hiSurrogateMin = 0xd800
    val loSurrogateMax = 0xdfff

    if (beginIndex < 0 || endIndex > size || beginIndex > endIndex) {
        throw IndexOutOfBoundsException("size=$size beginIndex=$beginIndex endIndex=$endIndex")
    }

    // One char per input byte is enough, since each byte yields at most one char and a four-byte
    // sequence yields at most two.
    val chars = CharArray(endIndex - beginIndex)
    var i = 0
    var j = beginIndex
    // Each branch writes its output and advances j itself, then restarts the loop.
    specialized@ while (j < endIndex) {
        val b0 = this[j]

        when {
            // Is the bit pattern that of a one-byte UTF-8 codepoint?
            b0 >= 0 -> {
                chars[i++] = b0.toInt().toChar()
                j++

                // Copy the following run of ASCII bytes directly.
                while (j < endIndex) {
                    val b = this[j]
                    if (b >= 0) {
                        chars[i++] = b.toInt().toChar()
                        j++
                    } else {
                        continue@specialized
                    }
                }

                continue@specialized
            }

            // Is the bit pattern that of a two-byte UTF-8 codepoint?
            b0.toInt() shr 5 == -0x2 -> {
                // A lead byte with no following byte becomes one replacement char and only that
                // byte is consumed.
                if (endIndex <= j + 1) {
                    chars[i++] = replacementChar.toChar()
                    j += 1
                    continue@specialized
                }

                val b1 = this[j + 1]
                // On a bad second byte only the lead is consumed, so that byte is decoded again as
                // a new start.
                if (b1.toInt() and 0xc0 != 0x80) {
                    chars[i++] = replacementChar.toChar()
                    j += 1
                    continue@specialized
                }

                // The xor with 0x0f80 clears the sign-extended lead bits and the 10 marker of the
                // continuation; C3 A9 gives 0xE9.
                val codepoint = (b0.toInt() shl 6) xor b1.toInt() xor 0x0f80
                // Values below 0x80 could have used one byte, so they are rejected as overlong.
                if (codepoint < bytes2Min) {
                    chars[i++] = replacementChar.toChar() // Character is an overlong encoding.
                } else {
                    chars[i++] = codepoint.toChar() // Character is valid.
                }

                j += 2
                continue@specialized
            }

            // Is the bit pattern that of a three-byte UTF-8 codepoint?
            b0.toInt() shr 4 == -0x2 -> {
                // When the sequence is cut short, a valid continuation byte is consumed together
                // with the lead.
                if (endIndex <= j + 2) {
                    chars[i++] = replacementChar.toChar()
                    if (endIndex <= j + 1 || this[j + 1].toInt() and 0xc0 != 0x80) { // Skip the lead byte only.
                        j += 1
                    } else {  // Skip the lead byte and its continuation byte.
                        j += 2
                    }
                    continue@specialized
                }

                val b1 = this[j + 1]
                if (b1.toInt() and 0xc0 != 0x80) {
                    chars[i++] = replacementChar.toChar()
                    j += 1
                    continue@specialized  // Expected a continuation byte.
                }

                val b2 = this[j + 2]
                if (b2.toInt() and 0xc0 != 0x80) {
                    chars[i++] = replacementChar.toChar()
                    j += 2
                    continue@specialized  // Expected a continuation byte.
                }

                // The constant cancels the sign extension of the lead and the continuation
                // markers; E2 82 AC gives 0x20AC.
                val codepoint = (b0.toInt() shl 0xc
                    xor (b1.toInt() shl 6)
                    xor b2.toInt()
                    xor 0xfffe1f80.toInt())
                when {
                    codepoint < bytes3Min -> chars[i++] = replacementChar.toChar() // Character is an overlong encoding.
                    // Encoded surrogates D800..DFFF are not valid scalar values in UTF-8.
                    codepoint in hiSurrogateMin..loSurrogateMax -> chars[i++] =
                        replacementChar.toChar() // Character is a surrogate.
                    else -> chars[i++] = codepoint.toChar() // Character is valid.
                }

                j += 3
                continue@specialized
            }

            // Is the bit pattern that of a four-byte UTF-8 codepoint?
            b0.toInt() shr 3 == -0x2 -> {
                if (endIndex <= j + 3) {
                    chars[i++] = replacementChar.toChar()

                    // Skip the lead byte and up to two following continuation bytes.
                    j += 1
                    if (endIndex <= j || this[j].toInt() and 0xc0 != 0x80) {
                        continue@specialized
                    }

                    j += 1
                    if (endIndex <= j || this[j].toInt() and 0xc0 != 0x80) {
                        continue@specialized
                    }

                    j += 1
                    continue@specialized
                }

                val b1 = this[j + 1]
                if (b1.toInt() and 0xc0 != 0x80) {
                    chars[i++] = replacementChar.toChar()
                    j += 1
                    continue@specialized  // Expected a continuation byte.
                }

                val b2 = this[j + 2]
                if (b2.toInt() and 0xc0 != 0x80) {
                    chars[i++] = replacementChar.toChar()
                    j += 2
                    continue@specialized  // Expected a continuation byte.
                }

                val b3 = this[j + 3]
                if (b3.toInt() and 0xc0 != 0x80) {
                    chars[i++] = replacementChar.toChar()
                    j += 3
                    continue@specialized  // Expected a continuation byte.
                }

                // F0 9F 98 80 gives 0x1F600.
                val codepoint = (b0.toInt() shl 0x12
                    xor (b1.toInt() shl 0xc)
                    xor (b2.toInt() shl 6)
                    xor b3.toInt()
                    xor 0x381f80)
                when {
                    codepoint > 0x10ffff -> {
                        chars[i++] = replacementChar.toChar() // Character is larger than maximum.
                    }
                    codepoint in hiSurrogateMin..loSurrogateMax -> {
                        chars[i++] = replacementChar.toChar() // Character is a surrogate.
                    }
                    codepoint >= 0x010000 -> {
                        // Character is a supplementary character. Split into surrogate pair.
                        if(codepoint == replacementChar) {
                            chars[i++] = codepoint.toChar()
                        } else {
                            // For 0x1F600 the pair is 0xD83D then 0xDE00: high part (cp >> 10) -
                            // 0x40 added to 0xD800, low ten bits added to 0xDC00.
                            chars[i++] = (hiSurrogateMin + ((codepoint ushr 10)-0x0040)).toChar()
                            chars[i++] = (loSurrogateMin + (codepoint and 0x0003ff)).toChar()
                        }
                    }
                    else -> {
                        // Values below 0x10000 could have used three bytes, so they are overlong.
                        chars[i++] = replacementChar.toChar() // Character is an overlong encoding.
                    }
                }

                j += 4
                continue@specialized
            }

            // Not the lead byte of a valid UTF-8 sequence.
            else -> {
                chars[i++] = replacementChar.toChar()
                j += 1
                continue@specialized
            }
        }
    }

    // Only the first i chars were written; the rest of the buffer is unused.
    return chars.concatToString(0, i)
}
