/*
 * Wraps a protobuf CodedOutputStream and adds no writing methods of its own.
 */
package unnamed;

import com.google.protobuf.CodedOutputStream;

public final class FieldWriter {
    public final CodedOutputStream output;

    public FieldWriter(CodedOutputStream output) {
        this.output = output;
    }
}
