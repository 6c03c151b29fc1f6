/*
 * Reads and writes MessageBody as a JSON object with the keys id, actualSizeInByte, mediaType,
 * contentEncoding and sourceFile. The constructor resolves the key options and one delegate
 * adapter per value type from the given Moshi instance. fromJson collects the values in a loop and
 * builds the body only after the object closes, and toJson writes the five keys in the same order.
 * id and actualSizeInByte are required, while the other three may be null or absent.
 */
package me.valbevio.fiber.data.http;

import java.io.IOException;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import okhttp3.MediaType;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

public final class MessageBodyJsonAdapter extends JsonAdapter<MessageBody> {
  public final JsonReader.Options options;
  public final JsonAdapter<String> idAdapter;
  public final JsonAdapter<Long> actualSizeInByteAdapter;
  /**
   * MediaType values go through whatever adapter the Moshi instance supplies, such as
   * MediaTypeAdapter, which reads an unparsable type string as null.
   */
  public final JsonAdapter<MediaType> mediaTypeAdapter;
  public final JsonAdapter<String> contentEncodingAdapter;

  public MessageBodyJsonAdapter(Moshi moshi) {
    JsonReader.Options of = JsonReader.Options.of("id", "actualSizeInByte", "mediaType", "contentEncoding", "sourceFile");
    Intrinsics.checkNotNullExpressionValue(of, "of(\"id\", \"actualSizeInBy…\", \"contentEncoding\",\n  …      \"sourceFile\"\n    )");
    this.options = of;
    JsonAdapter<String> adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "id");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…ons.emptySet(),\n      \"id\")");
    this.idAdapter = adapter;
    // Requested for primitive long. The parsed value is boxed into a Long, so an unset field can
    // be told apart by null.
    JsonAdapter<Long> adapter1 = moshi.adapter(long.class, EmptySet.INSTANCE, "actualSizeInByte");
    Intrinsics.checkNotNullExpressionValue(adapter1, "moshi.adapter(Long::clas…      \"actualSizeInByte\")");
    this.actualSizeInByteAdapter = adapter1;
    JsonAdapter<MediaType> adapter2 = moshi.adapter(MediaType.class, EmptySet.INSTANCE, "mediaType");
    Intrinsics.checkNotNullExpressionValue(adapter2, "moshi.adapter(MediaType:…mptySet(), \"mediaType\")");
    this.mediaTypeAdapter = adapter2;
    JsonAdapter<String> adapter3 = moshi.adapter(String.class, EmptySet.INSTANCE, "contentEncoding");
    Intrinsics.checkNotNullExpressionValue(adapter3, "moshi.adapter(String::cl…    \"contentEncoding\")");
    this.contentEncodingAdapter = adapter3;
  }

  @Override
  public MessageBody fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    reader.beginObject();
    String id = null;
    Long actualSizeInByte = null;
    MediaType mediaType = null;
    String contentEncoding = null;
    String sourceFile = null;
    while (reader.hasNext()) {
      // Each case number is the key's index in options: 0 is id and 4 is sourceFile. -1 marks an
      // unknown key, which is skipped along with its value.
      switch (reader.selectName(options)) {
        case -1:
          reader.skipName();
          reader.skipValue();
          break;
        case 0:
          id = idAdapter.fromJson(reader);
          // An explicit JSON null for a required key fails at once, while a key that is missing is
          // caught after the loop.
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader);
          }
          break;
        case 1:
          actualSizeInByte = actualSizeInByteAdapter.fromJson(reader);
          if (actualSizeInByte == null) {
            throw Util.unexpectedNull("actualSizeInByte", "actualSizeInByte", reader);
          }
          break;
        case 2:
          mediaType = mediaTypeAdapter.fromJson(reader);
          break;
        case 3:
          contentEncoding = contentEncodingAdapter.fromJson(reader);
          break;
        case 4:
          // sourceFile is also a String, so it is read with the same String adapter as
          // contentEncoding.
          sourceFile = contentEncodingAdapter.fromJson(reader);
          break;
      }
    }

    reader.endObject();
    if (id == null) {
      throw Util.missingProperty("id", "id", reader);
    }

    if (actualSizeInByte == null) {
      throw Util.missingProperty("actualSizeInByte", "actualSizeInByte", reader);
    }

    // Both required values are non-null at this point, and actualSizeInByte unboxes to long for
    // the constructor.
    return new MessageBody(id, actualSizeInByte, mediaType, contentEncoding, sourceFile);
  }

  @Override
  public void toJson(JsonWriter writer, MessageBody value_) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");

    if (value_ == null) {
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    // All five names are written even when a value is null. Whether a null value shows up in the
    // output depends on the writer's serializeNulls setting.
    writer.beginObject();
    writer.name("id");
    idAdapter.toJson(writer, value_.id);
    writer.name("actualSizeInByte");
    actualSizeInByteAdapter.toJson(writer, value_.actualSizeInByte);
    writer.name("mediaType");
    mediaTypeAdapter.toJson(writer, value_.mediaType);
    writer.name("contentEncoding");
    contentEncodingAdapter.toJson(writer, value_.contentEncoding);
    writer.name("sourceFile");
    contentEncodingAdapter.toJson(writer, value_.sourceFile);
    writer.endObject();
  }

  @Override
  public String toString() {
    StringBuilder stringBuilder = new StringBuilder(40);
    stringBuilder.append("GeneratedJsonAdapter(MessageBody)");
    String sb = stringBuilder.toString();
    Intrinsics.checkNotNullExpressionValue(sb, "StringBuilder(capacity).…builderAction).toString()");
    return sb;
  }
}
