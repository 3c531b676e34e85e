package com.quavatro.ingkee.photoselector.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.memory.BitmapPoolType;
import com.facebook.imagepipeline.memory.PoolConfig;
import com.facebook.imagepipeline.memory.PoolFactory;
import com.facebook.imagepipeline.platform.PlatformDecoderOptions;

/**
 * Base of the photo library's screens: no title bar, and the Fresco pipeline their thumbnails,
 * previews and crop image load through is ready before the content is inflated.
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        if (!Fresco.hasBeenInitialized()) {
            // Java heap buffers and the Java transcoder: the pipeline needs none of its native libraries.
            ImagePipelineConfig.Builder config = ImagePipelineConfig.newBuilder(getApplicationContext())
                    .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                    .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER);
            config.experiment().setNativeCodeDisabled(true);
            // Decodes into fresh bitmaps: a decoder that can't reuse a pooled bitmap (inBitmap) still works.
            config.setPoolFactory(new PoolFactory(PoolConfig.newBuilder().setBitmapPoolType(BitmapPoolType.DUMMY).build()));
            config.experiment().setPlatformDecoderOptions(new PlatformDecoderOptions(true, false));
            Fresco.initialize(getApplicationContext(), config.build());
        }
    }
}
