package app.deferred

import android.content.Context
import coil3.ImageLoader

/** The image-loading module of the app component: builds the app's one coil ImageLoader. */
class ImageLoaderConfig {
    fun provideImageLoader(context: Context): ImageLoader = ImageLoader.Builder(context).build()
}
