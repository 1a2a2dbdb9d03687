/*
 * Image-load callbacks for start, success and error, each defaulting to no-op.
 */
package app.imageloader

import coil3.Image

interface ImageTarget {

    fun onStart(placeholder: Image?) {}

    fun onSuccess(result: Image) {}

    fun onError(error: Image?) {}
}
