/*
 * Converts NetAddress values to and from a JSON object with the properties ipString and type,
 * passing each property to an adapter obtained from the supplied Moshi instance. fromJson reads
 * the names in any order and rejects nulls and missing properties. It builds the NetAddress only
 * after the object ends. toJson writes the two properties in a fixed order.
 */
package me.valbevio.fiber.data;

import java.io.IOException;
import java.util.Objects;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

public final class NetAddressJsonAdapter extends JsonAdapter {
    /**
     * Pre-encoded names for selectName: ipString gives index 0, type gives 1, and any other name
     * gives -1.
     */
    public final JsonReader.Options options = JsonReader.Options.of("ipString", "type");
    public final JsonAdapter<String> ipStringAdapter;
    public final JsonAdapter<AddressFamily> typeAdapter;

    /**
     * Both adapters are requested with no qualifier annotations; the trailing string is the
     * property name Moshi uses in its error messages.
     */
    public NetAddressJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.ipStringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "ipString");
        this.typeAdapter = moshi.adapter(AddressFamily.class, EmptySet.INSTANCE, "type");
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        String ipString = null;
        AddressFamily addressFamily = null;
        while (true) {
            if (reader.hasNext()) {
                int index = reader.selectName(this.options);
                if (index != -1) {
                    if (index == 0) {
                        // A repeated key overwrites the earlier value, while an explicit JSON null
                        // is rejected at once instead of being treated as absent.
                        String value = this.ipStringAdapter.fromJson(reader);
                        if (value == null) {
                            throw Util.unexpectedNull("ipString", "ipString", reader);
                        }
                        ipString = value;
                    } else if (index == 1) {
                        AddressFamily value = this.typeAdapter.fromJson(reader);
                        if (value == null) {
                            throw Util.unexpectedNull("type", "type", reader);
                        }
                        addressFamily = value;
                    }
                } else {
                    reader.skipName();
                    reader.skipValue();
                }
            } else {
                reader.endObject();
                // Missing properties are checked only after endObject, ipString first, so an
                // object lacking both reports ipString.
                if (ipString == null) {
                    throw Util.missingProperty("ipString", "ipString", reader);
                }
                if (addressFamily != null) {
                    return new NetAddress(ipString, addressFamily);
                }
                throw Util.missingProperty("type", "type", reader);
            }
        }
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        NetAddress netAddress = (NetAddress) value;
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null value fails with NullPointerException; callers that need nulls must wrap the
        // adapter with nullSafe().
        Objects.requireNonNull(netAddress, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("ipString");
        this.ipStringAdapter.toJson(writer, netAddress.getIpString());
        writer.name("type");
        this.typeAdapter.toJson(writer, netAddress.getType());
        writer.endObject();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(39);
        sb.append("GeneratedJsonAdapter(");
        sb.append("NetAddress");
        sb.append(')');
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
        return result;
    }
}
