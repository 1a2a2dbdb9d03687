/*
 * Stores a delegated property's new value and also writes it as an element into the owner's
 * container, under the property's name. The value is read as an n_2 with three o_2 parts. When the
 * a fields of both its b and c parts are null, the element is just the result of calling a() on
 * its a part. Otherwise an object is built with "value" and, when set, "min" and "max".
 */
package app.property

import androidx.constraintlayout.compose.c_2
import androidx.constraintlayout.compose.n_2
import androidx.constraintlayout.compose.o_2
import parser.DiscoverTopEvent
import parser.Element
import parser.MessageDetailSelectAction
import reflection.PropertyRef

abstract class ObservedProperty<V> {
    var value: V? = null

    operator fun setValue(thisRef: Any?, property: PropertyRef<*>, newValue: V) {
        this.value = newValue

        // the new value is written into the owner's container under the property's name
        val owner = this as c_2.a_2
        val container = owner.`this$0`.b
        val name = property.name
        // Any value that is not an n_2 makes this cast throw ClassCastException, after value has
        // already been updated.
        val dimension = newValue as n_2
        val min: o_2 = dimension.b
        val minUnset = min.a == null
        val current: o_2 = dimension.a
        val max: o_2 = dimension.c
        val element: Element
        // For example, if only c.a is non-null, the object gets the keys "max" and "value" but no
        // "min".
        if (minUnset && max.a == null) {
            element = current.a()
        } else {
            val obj: DiscoverTopEvent = MessageDetailSelectAction(CharArray(0))
            if (min.a != null) {
                obj.put("min", min.a())
            }
            if (max.a != null) {
                obj.put("max", max.a())
            }
            obj.put("value", current.a())
            element = obj
        }
        container.put(name, element)
    }

    override fun toString(): String = "ObservableProperty(value=$value)"
}
