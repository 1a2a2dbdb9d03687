/*
 * Declares registration for configuration listeners and state-change listeners.
 */
package app.callback

import android.content.res.Configuration
import app.campaign.CampaignTopEvent
import app.disease.DiseaseCategoryRepositoryImpl

interface ConfigurationListener {
    fun addConfigurationListener(listener: CampaignTopEvent<Configuration>)
    /**
     * The listener here is a repository type.
     */
    fun addStateChangeListener(listener: DiseaseCategoryRepositoryImpl)
}
