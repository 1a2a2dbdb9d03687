package searchmodule

/**
 * The module of the pharmacist career search screens' bindings, held by
 * [com.m3.app.android.CareerComponent] as a Dagger component holds its modules.
 */
class PharmacistCareerSearchModule {
    companion object {
        /** A value a provider gives must not be null, as for a Dagger `@Provides` method. */
        @JvmStatic
        fun <T> checkProvided(value: T?): T =
            checkNotNull(value) { "Cannot return null from a non-@Nullable @Provides method" }
    }
}
