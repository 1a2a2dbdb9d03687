package converter

import app.api.provider.ApiBaseUrlProvider
import javax.inject.Inject

/**
 * The pharmacist column's URL helper, handed to the column list by [PharmacistColumnUrlConverterEntryPoint];
 * the list builds its thumbnail URLs itself.
 */
class PharmacistColumnUrlConverter @Inject constructor(
    private val apiBaseUrlProvider: ApiBaseUrlProvider,
)
