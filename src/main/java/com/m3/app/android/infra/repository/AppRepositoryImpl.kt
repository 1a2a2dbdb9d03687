/*
 * Wraps remote lookups for app-level data, and each public method runs its work through catch so
 * that callers get a Result instead of an exception. Short-URL resolution and scheme conversion
 * send GET requests built on the API base URL and take the answer from the Location header of a
 * client that does not follow redirects. The update notice and opinion posting go straight through
 * ComAppApi. The lookups sit behind caches from createCache and are read with Store's fresh, so
 * each call goes to the fetcher instead of returning a stored value.
 */
package com.m3.app.android.infra.repository

import android.net.Uri
import android.os.Build
import androidx.core.net.toUri
import app.api.ComAppApi
import app.api.provider.ApiBaseUrlProvider
import app.core.createCache
import app.core.toAppException
import http.executeSuspending
import app.infra.json.AppUpdateNoticeJson
import com.m3.app.android.domain.app.AppRepository
import com.m3.app.android.domain.app.AppUpdateNotice
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.common.Result
import java.util.concurrent.CancellationException
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.mobilenativefoundation.store.store5.impl.extensions.fresh

internal class AppRepositoryImpl(
  private val m3ComAppService: ComAppApi,
  private val noRedirectOkHttpClient: OkHttpClient,
  private val apiBaseUrlProvider: ApiBaseUrlProvider,
) : AppRepository {
  override suspend fun fetchFromUri(uri: Uri): Result<Uri> = catch { getUrlStore.fresh(GetUrlParams(uri)) }

  override suspend fun fetchUpdateInfo(): Result<AppUpdateNotice?> = catch { 
    getAppUpdateInfoStore.fresh(Unit).toAppUpdateNotice() 
  }

  override suspend fun fetchByName(content: String): Result<Unit> = catch {
    m3ComAppService.postOpinion(content)
  }

  override suspend fun fetchByNameAndUrl(url: String, deepLinkSourceKey: String): Result<Uri> = catch {
    getConvertSchemeStore.fresh(GetConvertSchemeParams(url, deepLinkSourceKey))
  }

  /**
   * Wraps the block's value in [Result.Success]; any failure except cancellation becomes [Result.Failure].
   */
  private inline fun <T> catch(block: () -> T): Result<T> = try {
    Result.Success(block())
  } catch (e: CancellationException) {
    throw e
  } catch (e: Throwable) {
    Result.Failure(e.toAppException())
  }

  /**
   * Sends all service ids in one comma-joined parameter and maps each requested service to whether
   * its id came back. For example, services with ids 1 and 2 and a response holding only 1 give
   * {first=true, second=false}. Repeated services collapse into one map key.
   */
  private val getPermissionsStore by createCache<List<M3Service>, Map<M3Service, Boolean>> { services ->
    val serviceIds = services.map(M3Service::serviceId)
    val availableServiceIds = m3ComAppService.fetchPermissions(serviceIds = serviceIds.joinToString(","))
    services.fold(emptyMap<M3Service, Boolean>()) { map, service ->
      map + (service to availableServiceIds.contains(service.serviceId))
    }
  }

  /**
   * Being a data class, two requests for the same short URL make equal cache keys.
   */
  private data class GetUrlParams(val shortUrl: Uri)
  private val getUrlStore by createCache { params: GetUrlParams ->
    val uri = "${apiBaseUrlProvider.apiBaseUrl}/comapp/v2/shortUrl.json".toUri().buildUpon()
      .appendQueryParameter("serviceId", "1032")
      .appendQueryParameter("shortUrl", "${params.shortUrl}")
      .build()

    val request = Request.Builder()
      .url(url = "$uri")
      .method(method = "GET", body = null)
      .build()

    // The client does not follow redirects, so the resolved URL is read from the Location header.
    val httpResponse: Response = noRedirectOkHttpClient.executeSuspending(request)

    /**
     * use closes the response even when the header is absent. OkHttp matches header names
     * case-insensitively. The Parse exception thrown here reaches catch and comes back as
     * Result.Failure.
     */
    val location: String = httpResponse.use { it.headers["location"] } ?: throw AppException.Parse(
      RuntimeException("Response header \"location\" not found.")
    )
    return@createCache location.toUri()
  }

  /**
   * The key is Unit, so this cache holds at most one entry. The device's SDK level is sent with
   * the request.
   */
  private val getAppUpdateInfoStore by createCache<Unit, AppUpdateNoticeJson> {
    return@createCache m3ComAppService.fetchAppUpdateNotice(
      appVersion = 352,
      osVersion = Build.VERSION.SDK_INT,
    )
  }

  /**
   * from carries the deepLinkSourceKey passed to fetchByNameAndUrl and is sent as the "from" query
   * parameter.
   */
  private data class GetConvertSchemeParams(val url: String, val from: String)

  private val getConvertSchemeStore by createCache { params: GetConvertSchemeParams ->
    val uri = "${apiBaseUrlProvider.apiBaseUrl}/comapp/v1/convertScheme.json".toUri()
      .buildUpon()
      .appendQueryParameter("serviceId", "1032")
      .appendQueryParameter("url", params.url)
      .appendQueryParameter("from", params.from)
      .build()

    val request = Request.Builder()
      .url(url = "$uri")
      .method(method = "GET", body = null)
      .build()

    // The client does not follow redirects, so the converted URL is read from the Location header.
    val httpResponse: Response = noRedirectOkHttpClient.executeSuspending(request)

    /**
     * As in getUrlStore, a response without a Location header ends in AppException.Parse rather
     * than a null Uri.
     */
    val location: String = httpResponse.use { it.headers["location"] } ?: throw AppException.Parse(
      RuntimeException("Response header \"location\" not found.")
    )
    return@createCache location.toUri()
  }
}
