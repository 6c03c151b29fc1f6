/*
 * Converts Headers to and from a JSON object whose single key, namesAndValues, holds a map of
 * string lists. The constructor builds the key options and a nested Map<String, List<String>>
 * adapter once. fromJson and toJson then hand the map to that adapter and only deal with the
 * surrounding object.
 */
package me.valbevio.fiber.data.http;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

public final class HeadersJsonAdapter extends JsonAdapter<Headers> {
  public final JsonReader.Options options;
  public final JsonAdapter<Map<String, List<String>>> namesAndValuesAdapter;

  public HeadersJsonAdapter(Moshi moshi) {
    // The key namesAndValues sits at index 0 of these options. selectName returns that index on a
    // match, which is why fromJson switches on case 0.
    JsonReader.Options of = JsonReader.Options.of("namesAndValues");
    Intrinsics.checkNotNullExpressionValue(of, "of(\"namesAndValues\")");
    this.options = of;
    JsonAdapter<Map<String, List<String>>> adapter = moshi.adapter(Types.newParameterizedType(Map.class, String.class, Types.newParameterizedType(List.class, String.class)), EmptySet.INSTANCE, "namesAndValues");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Types.newP…    \"namesAndValues\")");
    this.namesAndValuesAdapter = adapter;
  }

  @Override
  public Headers fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    reader.beginObject();
    Map<String, List<String>> namesAndValues = null;
    while (reader.hasNext()) {
      // Unknown keys give -1 and are skipped along with their values, so extra fields in the input
      // are ignored.
      switch (reader.selectName(options)) {
        case -1:
          reader.skipName();
          reader.skipValue();
          break;
        case 0:
          namesAndValues = namesAndValuesAdapter.fromJson(reader);
          // A key that is present but holds JSON null fails here. This error is separate from the
          // missing-key error raised after the loop.
          if (namesAndValues == null) {
            throw Util.unexpectedNull("namesAndValues", "namesAndValues", reader);
          }

          break;
      }
    }

    reader.endObject();
    // Reaching the end of the object with the map still null means the key never appeared.
    if (namesAndValues == null) {
      throw Util.missingProperty("namesAndValues", "namesAndValues", reader);
    }

    return new Headers(namesAndValues);
  }

  @Override
  public void toJson(JsonWriter writer, Headers value) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");

    if (value == null) {
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    writer.beginObject();
    writer.name("namesAndValues");
    namesAndValuesAdapter.toJson(writer, value.namesAndValues);
    writer.endObject();
  }

  @Override
  public String toString() {
    StringBuilder stringBuilder = new StringBuilder(33);
    stringBuilder.append("GeneratedJsonAdapter(Headers)");
    String sb = stringBuilder.toString();
    Intrinsics.checkNotNullExpressionValue(sb, "StringBuilder(capacity).…builderAction).toString()");
    return sb;
  }
}
