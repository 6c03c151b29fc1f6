/*
 * Robolectric tests for small Android-side helpers: edge-effect pull handling, an emoji input
 * filter that waits for EmojiCompat to load, a binder proxy that delivers a Bundle, a video
 * thumbnail model loader and a registry that finds a factory by type. Each test builds its own
 * objects and shares no state with the others.
 */
package unnamed;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.provider.MediaStore;
import android.text.SpannedString;
import android.widget.EdgeEffect;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.MetadataRepo;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawableEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
public class AndroidPiecesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    // Robolectric's own shadow turns EdgeEffect off; this one stretches as a device does.
    @Implements(EdgeEffect.class)
    public static class StretchingEdgeEffect {
        @Implementation
        protected int getCurrentEdgeEffectBehavior() {
            return 1; // EdgeEffect.TYPE_STRETCH
        }
    }

    @Test
    @Config(shadows = StretchingEdgeEffect.class)
    public void edgeEffectPullReportsDistance() {
        EdgeEffect edgeEffect = new EdgeEffect(context);
        // A 0.25 pull is fully taken, giving a distance of 0.25. A later -0.5 pull can only take
        // back -0.25, which brings the distance to 0 and not below.
        assertEquals(0.25f, EdgeEffectCompat.onPull(edgeEffect, 0.25f, 0.5f), 0.001f);
        assertEquals(0.25f, EdgeEffectCompat.getDistance(edgeEffect), 0.001f);
        assertEquals(-0.25f, EdgeEffectCompat.onPull(edgeEffect, -0.5f, 0.5f), 0.001f);
        assertEquals(0f, EdgeEffectCompat.getDistance(edgeEffect), 0.001f);
    }

    @Test
    public void emojiFilterWaitsThenProcessesRange() {
        // One-slot array that keeps the loader callback, so the test decides when metadata
        // finishes loading.
        EmojiCompat.MetadataRepoLoaderCallback[] loader = new EmojiCompat.MetadataRepoLoaderCallback[1];
        // The loader never finishes on its own, so EmojiCompat stays in its loading state until
        // `loader[0].onLoaded` is called.
        EmojiCompat.reset(new EmojiCompat.Config(callback -> loader[0] = callback) { });
        EmojiInputFilter filter = new EmojiInputFilter(new TextView(context));
        SpannedString empty = new SpannedString("");
        // While loading, the filter returns the whole source "abcdef" unchanged, not the 2..5
        // range.
        assertEquals("abcdef", filter.filter("abcdef", 2, 5, empty, 0, 0));
        EmojiCompat.InitCallback refresher = filter.watcher;
        filter.filter("abcdef", 2, 5, empty, 0, 0);
        // A second call while still loading keeps the same watcher, so only one init callback is
        // registered.
        assertSame(refresher, filter.watcher);
        loader[0].onLoaded(MetadataRepo.create(Typeface.DEFAULT));
        // After the load, the filter returns just the range from 2 to 5, "cde".
        assertEquals("cde", filter.filter("abcdef", 2, 5, empty, 0, 0).toString());
    }

    @Test
    public void bundleReceiverProxyTransacts() {
        Object[] received = new Object[2];
        Bundle bundle = new Bundle();
        bundle.putString("key", "value");
        new BundleReceiverProxy(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // The stub checks the interface token written by the proxy, then reads a presence
                // flag of 1 before reading the bundle.
                data.enforceInterface("com.google.android.gms.measurement.api.internal.IBundleReceiver");
                received[0] = code;
                received[1] = data.readInt() == 1 ? data.readBundle().getString("key") : null;
                return true;
            }
        }).deliver(bundle);
        // Delivery uses transaction code 1 and carries the bundle's "key" value.
        assertArrayEquals(new Object[] {1, "value"}, received);
    }

    @Test
    public void videoLoaderTakesVideoThumbnails() {
        VideoUriModelLoader loader = new VideoUriModelLoader(context);
        Uri video = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "1");
        // Only video media content URIs are handled; image media and other authorities are
        // refused.
        assertTrue(loader.handles(video));
        assertFalse(loader.handles(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));
        assertFalse(loader.handles(Uri.parse("content://other/video/1")));
        // A 96x96 request with no target frame gets load data, while a target frame or a 1024x768
        // size gets null.
        assertNotNull(loader.buildLoadData(video, 96, 96, new Options()));
        assertNull(loader.buildLoadData(video, 96, 96, new Options().set(VideoDecoder.TARGET_FRAME, 5L)));
        assertNull(loader.buildLoadData(video, 1024, 768, new Options()));
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void factoryRegistryFindsFirstSupertype() {
        // Entries are searched in insertion order and the first whose class is assignable wins.
        // GifDrawable matches the Drawable entry before its own, and String matches none, so null
        // is returned.
        FactoryRegistry registry = new FactoryRegistry();
        ResourceEncoder<Bitmap> bitmaps = new BitmapEncoder();
        ResourceEncoder drawables = new GifDrawableEncoder();
        registry.entries.add(new FactoryRegistry.RegistryEntry<>(Bitmap.class, bitmaps));
        registry.entries.add(new FactoryRegistry.RegistryEntry(Drawable.class, drawables));
        registry.entries.add(new FactoryRegistry.RegistryEntry<>(GifDrawable.class, new GifDrawableEncoder()));
        assertSame(bitmaps, registry.getFactory(Bitmap.class));
        assertSame(drawables, registry.getFactory(GifDrawable.class));
        assertNull(registry.getFactory(String.class));
    }
}
