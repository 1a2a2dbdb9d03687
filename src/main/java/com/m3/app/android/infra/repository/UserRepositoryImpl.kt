/*
 * Serves the user from two sources. One is a Store built by createCache over the user-info API,
 * and the other is a persisted copy in CacheStorage's preferences DataStore. fetchUser reads
 * through the Store, loadUser reads the persisted copy, updateUser writes that copy, and clear
 * wipes both sources.
 */
package com.m3.app.android.infra.repository

import androidx.datastore.preferences.core.stringPreferencesKey
import app.api.ComAppApi
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.user.User
import com.m3.app.android.domain.user.UserRepository
import com.m3.app.android.infra.local.CacheStorage
import app.core.createCache
import app.core.toAppException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import logging.AppLog
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.impl.extensions.fresh
import org.mobilenativefoundation.store.store5.impl.extensions.get
import java.util.concurrent.CancellationException

/**
 * ユーザー情報の Repository 実装.
 */
class UserRepositoryImpl(
  private val m3ComAppService: ComAppApi,
  private val cacheStorage: CacheStorage,
) : UserRepository {

  /**
   * The Store is keyed by Unit, so it holds at most one user; its fetcher calls the API and maps
   * the response to a User.
   */
  private val getUserStore: Store<Unit, User> by createCache { _: Unit ->
    m3ComAppService.fetchUserInfo().toUser()
  }

  override suspend fun clear() {
    cacheStorage.delete(key = CacheStorage.Key.User)
    getUserStore.clear(Unit)
  }

  override suspend fun fetchUser(forceRefresh: Boolean): Result<User> {
    return try {
      // fresh always runs the fetcher, while get may return a user already held by the Store.
      val user = if (forceRefresh) {
        getUserStore.fresh(Unit)
      } else {
        getUserStore.get(Unit)
      }
      Result.Success(user)
    } catch (e: CancellationException) {
      throw e
    } catch (e: Throwable) {
      Result.Failure(e.toAppException())
    }
  }

  override suspend fun loadUser(): Result<User> {
    return try {
      // This reads the stored string directly; a missing key fails before any decoding happens.
      val u = cacheStorage.dataStore.data
        .map { it[stringPreferencesKey(CacheStorage.Key.User.name)] }
        .first()
      val user = u?.let { Json.decodeFromString(User.serializer().nullable, it) }
      // A stored JSON null ends in this Failure just as an absent key does.
      if (user != null) Result.Success(user) else Result.Failure(AppException.Unknown("no stored user"))
    } catch (e: Exception) {
      AppLog.error(e)
      Result.Failure(e.toAppException())
    }
  }

  override suspend fun updateUser(user: User) {
    try {
      // Only the persisted copy changes here; the Store is left as it is, and any write error is
      // logged without reaching the caller.
      cacheStorage.save(CacheStorage.Key.User, user)
    } catch (e: Exception) {
      AppLog.error(e)
    }
  }
}
