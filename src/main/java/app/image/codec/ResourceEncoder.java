package app.image.codec;

import java.io.OutputStream;

/**
 * An interface for writing data to an output stream.
 *
 * @param <T> The type of data that will be encoded.
 */
public interface ResourceEncoder<T> {

    /**
     * Writes the given data to the given output stream and returns true if
     * the write completed successfully.
     *
     * @param data     The data to write.
     * @param os       The output stream to write the data to.
     */
    boolean encode(T data, OutputStream os);

    /**
     * Returns an identifier for the encoding performed by this encoder.
     */
    String getId();
}
