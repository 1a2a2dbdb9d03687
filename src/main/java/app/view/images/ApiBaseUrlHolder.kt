package app.view.images

import app.api.provider.ApiBaseUrlProvider

/**
 * 画像 view 向けの [ApiBaseUrlProvider] を保持する holder。
 */
class ApiBaseUrlHolder(
    val apiBaseUrlProvider: ApiBaseUrlProvider,
)
