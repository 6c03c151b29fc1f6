/*
 * Tests Moshi adapters for the data types. MediaTypeAdapter is added so a media type reads and
 * writes as its string form. The tests check round trips and that unknown keys at any depth are
 * skipped. They also check that a missing or null required field raises JsonDataException with the
 * field name and its JSON path, and that MessageBody opens its file only when source is read.
 */
package me.valbevio.fiber.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.Moshi;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import me.valbevio.fiber.data.http.Headers;
import me.valbevio.fiber.data.http.MessageBody;
import me.valbevio.fiber.data.json.MediaTypeAdapter;
import okio.BufferedSource;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.None;
import unnamed.Some;

public class JsonTest {
    /**
     * One Moshi instance serves every test; the added MediaTypeAdapter handles MessageBody's
     * mediaType field.
     */
    private final Moshi moshi = new Moshi.Builder().add(new MediaTypeAdapter()).build();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void generatedAdaptersReadAndWrite() throws IOException {
        NetSocketAddress socket = new NetSocketAddress(new NetAddress("10.0.0.1", AddressFamily.IPV4), 53);
        assertEquals("{\"address\":{\"ipString\":\"10.0.0.1\",\"type\":\"IPV4\"},\"port\":53}", moshi.adapter(NetSocketAddress.class).toJson(socket));
        // Keys x and y are not fields of these types, and their values are an array and an object;
        // the adapters must skip them and still build an object equal to socket.
        assertEquals(socket, moshi.adapter(NetSocketAddress.class).fromJson("{\"x\":[1],\"port\":53,\"address\":{\"type\":\"IPV4\",\"y\":{},\"ipString\":\"10.0.0.1\"}}"));
        // Another unknown key, z, is skipped, and the output on the next lines contains only
        // namesAndValues.
        Headers headers = moshi.adapter(Headers.class).fromJson("{\"namesAndValues\":{\"Accept\":[\"a\",\"b\"]},\"z\":1}");
        assertEquals(Collections.singletonMap("Accept", Arrays.asList("a", "b")), headers.namesAndValues);
        assertEquals("{\"namesAndValues\":{\"Accept\":[\"a\",\"b\"]}}", moshi.adapter(Headers.class).toJson(headers));
        String body = "{\"id\":\"b1\",\"actualSizeInByte\":5,\"mediaType\":\"text/plain; charset=utf-8\",\"contentEncoding\":null,\"sourceFile\":\"/f\"}";
        MessageBody messageBody = moshi.adapter(MessageBody.class).fromJson(body);
        assertEquals("text/plain; charset=utf-8", messageBody.mediaType.toString());
        // serializeNulls keeps contentEncoding as an explicit null, so the output matches the
        // input string exactly, including key order and the media type text.
        assertEquals(body, moshi.adapter(MessageBody.class).serializeNulls().toJson(messageBody));
    }

    @Test
    public void missingOrNullRequiredFieldIsNamed() throws IOException {
        // Each row holds a type, an input and the expected message. A missing key reports the
        // enclosing path "$", while an explicit null reports the field's own path, such as
        // "$.ipString".
        Object[][] cases = {
            {NetAddress.class, "{\"type\":\"IPV4\"}", "Required value 'ipString' missing at $"},
            {NetAddress.class, "{\"ipString\":null,\"type\":\"IPV4\"}", "Non-null value 'ipString' was null at $.ipString"},
            {NetSocketAddress.class, "{\"address\":{\"ipString\":\"a\",\"type\":\"IPV6\"}}", "Required value 'port' missing at $"},
            {Headers.class, "{}", "Required value 'namesAndValues' missing at $"},
            {MessageBody.class, "{\"id\":null,\"actualSizeInByte\":1}", "Non-null value 'id' was null at $.id"},
            {MessageBody.class, "{\"id\":\"b\"}", "Required value 'actualSizeInByte' missing at $"}};
        for (Object[] c : cases) {
            try {
                moshi.adapter((Class<?>) c[0]).fromJson((String) c[1]);
                // fail is given the input, so a case that parses without an error names itself in
                // the report.
                fail((String) c[1]);
            } catch (JsonDataException e) {
                assertEquals(c[2], e.getMessage());
            }
        }
    }

    @Test
    public void bodySourceOpensTheFileLazily() throws IOException {
        File file = new File(folder.getRoot(), "body");
        // The body is built before the file exists and the file is written afterwards, so reading
        // "hello" shows that source opened the file on first access, not at construction.
        MessageBody body = new MessageBody("b1", 5, null, null, file.getPath());
        Files.write(file.toPath(), "hello".getBytes());
        assertEquals("hello", ((BufferedSource) ((Some<?>) body.source.getValue()).value).readUtf8());
        // When sourceFile is null, source yields the shared None instance instead of a Some.
        assertSame(None.INSTANCE, new MessageBody("b2", 0, null, null, null).source.getValue());
    }
}
