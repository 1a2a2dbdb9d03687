package converter

/**
 * Entry point through which the column list's composables, which take no constructor injection,
 * reach the application's [PharmacistColumnUrlConverter].
 */
interface PharmacistColumnUrlConverterEntryPoint {
    fun mitaRoUrlConverter(): PharmacistColumnUrlConverter
}
