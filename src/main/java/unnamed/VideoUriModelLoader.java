/*
 * Glide ModelLoader that serves media store thumbnails for video URIs. handles accepts only media
 * store URIs that have a "video" path segment. buildLoadData returns a thumbnail fetcher only for
 * thumbnail-sized requests and otherwise returns null, so Glide can use another loader.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

public class VideoUriModelLoader implements ModelLoader<Uri, InputStream> {
  public final Context context;

  public VideoUriModelLoader(Context context) {
    // The application context is kept so the loader does not hold on to a shorter-lived context.
    this.context = context.getApplicationContext();
  }

  @Override
  public ModelLoader.LoadData<InputStream> buildLoadData(Uri model, int width, int height, Options options) {
    if (MediaStoreUtil.isThumbnailSize(width, height)) {
      Long targetFrame = options.get(VideoDecoder.TARGET_FRAME);
      // The null check guards the unboxing; -1 means no specific frame was asked for, and only
      // then does the stored thumbnail fit the request.
      if (targetFrame != null && targetFrame == -1) {
        // The key is the URI alone, so requests of different sizes share it.
        return new ModelLoader.LoadData<>(new ObjectKey(model), ThumbFetcher.buildVideoFetcher(context, model));
      }
    }
    return null;
  }

  @Override
  public boolean handles(Uri model) {
    return MediaStoreUtil.isMediaStoreUri(model) && model.getPathSegments().contains("video");
  }

  /**
   * Factory for loading {@link InputStream}s from {@link Uri}s pointing to local video files.
   */
  public static class VideoUriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
    public final Context context;

    public VideoUriLoaderFactory(Context context) {
      this.context = context;
    }

    @Override
    public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new VideoUriModelLoader(context);
    }

    @Override
    public void teardown() {
    }
  }
}
