/*
 * A medicine id is either a custom integer or one of two singletons whose values are fixed at 1
 * and 2.
 */
package medicine

public sealed class MedicineIdKind {

    abstract val value: Int

    public class CustomMedicineId(override val value: Int) : MedicineIdKind()

    public object FixedIdOne : MedicineIdKind() {
        override val value: Int = 1
    }

    public object FixedIdTwo : MedicineIdKind() {
        override val value: Int = 2
    }

    /**
     * Equality compares only value across subclasses, so CustomMedicineId(1) equals FixedIdOne,
     * and hashCode follows value to stay consistent with that.
     */
    override fun equals(other: Any?): Boolean {
        return (other is MedicineIdKind) && (this.value == other.value)
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }
}
