/*
 * Describes a message body by its id, its size in bytes, an optional media type and content
 * encoding, and an optional path to a file holding its bytes. The source field is a Kotlin Lazy
 * that, on first access, runs BodySourceProvider to open that file as an Okio buffered source
 * wrapped in an Option. equals, hashCode and toString use only the five constructor values and
 * leave out source. Two bodies with the same path are therefore equal whether or not either source
 * has been opened.
 */
package me.valbevio.fiber.data.http;

import java.io.File;
import java.io.FileInputStream;

import com.squareup.moshi.JsonClass;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import okhttp3.MediaType;
import okio.Okio;
import okio.RealBufferedSource;
import okio.Source;
import unnamed.None;
import unnamed.Option;
import unnamed.OptionUtils;
import unnamed.Some;

@JsonClass(generateAdapter = true)
public final class MessageBody {
    public final String id;

    public final long actualSizeInByte;

    public final MediaType mediaType;

    public final String contentEncoding;

    public final String sourceFile;

    /**
     * Holds an Option, and opening the file is deferred until value is first read. LazyKt.lazy
     * caches a successful result, so later reads get the same source. A failed open is not cached
     * and is tried again on the next read.
     */
    public final Lazy source;

    public MessageBody(String id, long actualSizeInByte, MediaType mediaType, String contentEncoding, String sourceFile) {
        super();
        this.id = id;
        this.actualSizeInByte = actualSizeInByte;
        this.mediaType = mediaType;
        this.contentEncoding = contentEncoding;
        this.sourceFile = sourceFile;
        this.source = LazyKt.lazy(new BodySourceProvider());
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (!(object instanceof MessageBody)) {
            return false;
        }

        MessageBody body = (MessageBody)object;
        if (!Intrinsics.areEqual(this.id, body.id)) {
            return false;
        }

        if (this.actualSizeInByte != body.actualSizeInByte) {
            return false;
        }

        if (!Intrinsics.areEqual(this.mediaType, body.mediaType)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.contentEncoding, body.contentEncoding)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.sourceFile, body.sourceFile)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        // Mixes the fields with multiplier 31 and counts a null media type, encoding or path as 0.
        // id is dereferenced directly, so a null id throws here.
        int result = 31 * this.id.hashCode();
        result = 31 * (result + Long.hashCode(this.actualSizeInByte));
        MediaType mType = this.mediaType;
        result = 31 * (result + (mType == null ? 0 : mType.hashCode()));
        String cEnc = this.contentEncoding;
        result = 31 * (result + (cEnc == null ? 0 : cEnc.hashCode()));
        String sFile = this.sourceFile;
        result = result + (sFile != null ? sFile.hashCode() : 0);
        return result;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("MessageBody(id=");
        sb.append(this.id);
        sb.append(", actualSizeInByte=");
        sb.append(this.actualSizeInByte);
        sb.append(", mediaType=");
        sb.append(this.mediaType);
        sb.append(", contentEncoding=");
        sb.append(this.contentEncoding);
        sb.append(", sourceFile=");
        sb.append(this.sourceFile);
        sb.append(')');
        return sb.toString();
    }

    /**
     * Lazily opens the source file, if one is set, as a buffered source.
     */
    private final class BodySourceProvider extends Lambda<Object> implements Function0<Object> {

        BodySourceProvider() {
            super(0/* arity */);
        }

        @Override
        public Object invoke() {
            try {
                // A None option is returned unchanged. A Some carrying the path is replaced below
                // by a Some carrying the opened source.
                Option fileType = OptionUtils.toOption(sourceFile);
                if (!(fileType instanceof None)) {
                    if (!(fileType instanceof Some)) {
                        // Option is treated as having only these two cases, and anything else
                        // fails the way an exhaustive Kotlin when does.
                        throw new NoWhenBranchMatchedException();
                    }
                    String path = (String) ((Some) fileType).value;
                    File file = new File(path);
                    Intrinsics.checkNotNullParameter(file, "$this$source");
                    // Throws FileNotFoundException if the path cannot be opened, and the catch
                    // below passes it on unchecked.
                    FileInputStream stream = new FileInputStream(file);
                    Intrinsics.checkNotNullParameter(stream, "$this$source");
                    Source streamSource = Okio.source(stream);
                    Intrinsics.checkNotNullParameter(streamSource, "$this$buffer");
                    RealBufferedSource buffered = new RealBufferedSource(streamSource);
                    fileType = new Some<>(buffered);
                }

                return fileType;
            } catch(Throwable param1) {
                throw rethrow(param1);
            }
        }

        // Rethrows checked exceptions without declaring them.
        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
