/*
 * An image view whose aspect ratio follows each loaded image. setImageURI builds a new controller
 * from the view's builder with controllerListener attached, autoplay turned on and the current
 * controller passed as the old one. The listener updates the aspect ratio from the image's width
 * and height on both partial and final image events.
 */
package com.m3.app.android.view;

import a6.BaseImageLoadListener;
import a6.ImageLoadListener;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;

import b7.ApiClient;

public class WrapContentDraweeView extends com.facebook.drawee.view.SimpleDraweeView {

    // 画像の読み込み時にアスペクト比を更新するリスナー
    public final ImageLoadListener<ApiClient> controllerListener =
            new BaseImageLoadListener<ApiClient>() {

                @Override
                public void onPartialImageSet(String id, ApiClient imageInfo) {
                    updateAspectRatio(imageInfo);
                }

                @Override
                public void onImageSet(String id, ApiClient imageInfo, Animatable animatable) {
                    updateAspectRatio(imageInfo);
                }
            };

    public WrapContentDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageURI(Uri uri, Object callerContext) {
        y5.ImageControllerBuilder builder = (y5.ImageControllerBuilder) getControllerBuilder();
        // Attaching the listener here means every image loaded through setImageURI updates the
        // aspect ratio.
        builder.controllerListener = controllerListener;
        builder.callerContext = callerContext;
        builder.autoPlay = true;
        // The current controller is handed to the builder as the old controller before the new one
        // is set.
        setController(builder.setUri(uri).setOldController(getController()).build());
    }

    private void updateAspectRatio(ApiClient imageInfo) {
        if (imageInfo != null) {
            // The cast to float keeps the fraction: a 400 by 300 image gives a ratio of about
            // 1.333 rather than 1.
            float aspectRatio = (float) imageInfo.getWidth() / imageInfo.getHeight();
            setAspectRatio(aspectRatio);
        }
    }
}
