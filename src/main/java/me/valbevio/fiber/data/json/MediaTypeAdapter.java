/*
 * Moshi adapter methods that turn a media type string, such as text/plain; charset=utf-8, into an
 * OkHttp MediaType and back.
 */
package me.valbevio.fiber.data.json;

import com.squareup.moshi.FromJson;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.MediaType;
import com.squareup.moshi.ToJson;

public final class MediaTypeAdapter {
  @FromJson
  public final MediaType fromJson(String json) {
    Intrinsics.checkNotNullParameter(json, "json");
    Intrinsics.checkNotNullParameter(json, "<this>");
    MediaType mediaType = null;
    // MediaType.get throws IllegalArgumentException for malformed text, which is swallowed here so
    // the method returns null.
    try {
      mediaType = MediaType.get(json);
    } catch (IllegalArgumentException e) {}
    return mediaType;
  }

  @ToJson
  public final String toJson(MediaType mediaType) {
    Intrinsics.checkNotNullParameter(mediaType, "mediaType");
    return mediaType.toString();
  }
}
