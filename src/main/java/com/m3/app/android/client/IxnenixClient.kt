package com.m3.app.android.client

import com.m3.app.android.client.deserializer.IxnenixJsonDeserializer
import com.m3.app.android.model.Category
import com.m3.app.android.model.ixnenix.IxnenixContent
import com.m3.app.android.util.ClientUtils
import io.reactivex.z
import javax.inject.Inject

class IxnenixClient {
    @Inject
    lateinit var deserializer: IxnenixJsonDeserializer

    @Inject
    lateinit var clientManager: ClientManager

    fun getAllCategories(): z<List<Category<IxnenixContent>>> {
        // The category list takes no parameters.
        return clientManager.clientWithPath("/ixnenix/v1/all.json").request()
            .d(ClientUtils::getContent)
            .d(ClientUtils.unchecked(deserializer::fromAllCategoriesResponse))
    }

    /**
     * The offset and limit go to the server unchanged, so callers paging through a category
     * advance the offset by the limit each time.
     */
    fun getContentsOfCategory(categoryId: Int, offset: Int, limit: Int): z<List<IxnenixContent>> {
        val builder = clientManager.clientWithPath("/ixnenix/v1/contents.json")
        builder.addParameter("categoryId", categoryId)
        builder.addParameter("offset", offset)
        builder.addParameter("limit", limit)

        return builder.request()
            .d(ClientUtils::getContent)
            .d(ClientUtils.unchecked(deserializer::fromContentsOfCategoryResponse))
    }
}
