/*
 * Wraps an XML resource parser for reading vector attributes. Each float read returns the default
 * when the check on the parser and attribute name fails. Every read, whether it hits or falls
 * back, ORs the TypedArray's changing-configuration bits into config, so bits only accumulate.
 */
package app.graphics.vector

import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import androidx.compose.ui.graphics.vector.f_2
import r0.j_2

// config accumulates the changing-configuration bits of every TypedArray read
data class AndroidVectorParser(val xmlParser: XmlResourceParser, var config: Int = 0) {
  val vectorBuffer: f_2 = f_2().apply {
    a = FloatArray(64)
  }

  fun readFloatAttribute(
    array: TypedArray,
    name: String,
    index: Int,
    defaultValue: Float
  ): Float {
    val result = if (j_2.c(xmlParser, name)) array.getFloat(index, defaultValue) else defaultValue
    addChangingConfigurations(array.changingConfigurations)
    return result
  }

  fun addChangingConfigurations(changingConfigurations: Int) {
    // OR only adds bits: reading arrays with 0b01 and then 0b10 leaves config at 0b11, and nothing
    // here clears them.
    config = config or changingConfigurations
  }
}
