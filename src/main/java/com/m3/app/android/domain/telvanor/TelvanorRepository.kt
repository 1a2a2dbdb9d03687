package com.m3.app.android.domain.telvanor

import com.m3.app.android.domain.common.ProjectPerformanceParameter
import java.io.Serializable

interface TelvanorRepository {
    /**
     * Element types are not fixed here, so callers must cast what they read back.
     */
    suspend fun loadCategories(): List<*>
    suspend fun saveCategories(categories: List<*>)
    suspend fun clearCategories()
    suspend fun loadSettings(): Serializable
    /**
     * A null parameter is accepted for loading, while updating requires one.
     */
    suspend fun loadProject(
        id: Int,
        parameter: ProjectPerformanceParameter?
    ): Serializable

    suspend fun loadProjectDetail(
        id: Int,
        parameter: ProjectPerformanceParameter?
    ): Serializable

    suspend fun updateProject(
        id: Int,
        parameter: ProjectPerformanceParameter
    ): Serializable
    /**
     * Each call returns a single Serializable result.
     */
    suspend fun refresh(): Serializable
    /**
     * The parameter is required here, as in updateProject.
     */
    suspend fun applyParameter(
        parameter: ProjectPerformanceParameter
    ): Serializable
}
