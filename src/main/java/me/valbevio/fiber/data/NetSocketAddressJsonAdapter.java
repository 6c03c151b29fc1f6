/*
 * Reads and writes NetSocketAddress as a JSON object with address and port properties. The address
 * goes to the NetAddress adapter that Moshi supplies, and the port goes to Moshi's int adapter.
 * fromJson accepts the names in any order and skips unknown ones. It builds the object only after
 * the closing brace, once both values were seen. toJson writes address before port.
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

public final class NetSocketAddressJsonAdapter extends JsonAdapter {
    public final JsonAdapter<NetAddress> addressAdapter;
    /**
     * selectName returns 0 for address, 1 for port and -1 for any other name.
     */
    public final JsonReader.Options options = JsonReader.Options.of("address", "port");
    public final JsonAdapter<Integer> portAdapter;

    public NetSocketAddressJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.addressAdapter = moshi.adapter(NetAddress.class, EmptySet.INSTANCE, "address");
        // Integer.TYPE requests the adapter for the primitive int, matching the port field.
        this.portAdapter = moshi.adapter(Integer.TYPE, EmptySet.INSTANCE, "port");
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        NetAddress netAddress = null;
        Integer port = null;
        while (true) {
            if (reader.hasNext()) {
                int index = reader.selectName(this.options);
                if (index != -1) {
                    if (index == 0) {
                        NetAddress value = this.addressAdapter.fromJson(reader);
                        if (value == null) {
                            throw Util.unexpectedNull("address", "address", reader);
                        }
                        netAddress = value;
                    } else if (index == 1) {
                        // A repeated port key replaces the earlier one, so the last value read
                        // wins; a null result is rejected at once.
                        Integer value = this.portAdapter.fromJson(reader);
                        if (value == null) {
                            throw Util.unexpectedNull("port", "port", reader);
                        }
                        port = Integer.valueOf(value.intValue());
                    }
                } else {
                    // Unknown properties are consumed name and value together, so
                    // {"address":{...},"port":443,"tag":"x"} still yields port 443.
                    reader.skipName();
                    reader.skipValue();
                }
            } else {
                reader.endObject();
                // Both checks run after endObject, address first, so an object with neither
                // property reports address as missing.
                if (netAddress == null) {
                    throw Util.missingProperty("address", "address", reader);
                } else if (port != null) {
                    return new NetSocketAddress(netAddress, port.intValue());
                } else {
                    throw Util.missingProperty("port", "port", reader);
                }
            }
        }
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        NetSocketAddress socketAddress = (NetSocketAddress) value;
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null value fails with NullPointerException rather than writing JSON null.
        Objects.requireNonNull(socketAddress, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("address");
        this.addressAdapter.toJson(writer, socketAddress.address);
        writer.name("port");
        this.portAdapter.toJson(writer, socketAddress.port);
        writer.endObject();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(40);
        sb.append("GeneratedJsonAdapter(");
        sb.append("NetSocketAddress");
        sb.append(')');
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
        return result;
    }
}
