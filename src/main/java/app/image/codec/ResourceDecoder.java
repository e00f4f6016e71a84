package app.image.codec;

import resource.Resource;

import java.io.IOException;

/**
 * An interface for decoding resources.
 *
 * @param <T> The type of data that the {@link resource.Resource Resource} will be decoded from.
 */
public interface ResourceDecoder<T> {

    /**
     * Returns a resource decoded from the given source.
     *
     * @param source The data to decode the resource from.
     * @param width The ideal width of the resource.
     * @param height The ideal height of the resource.
     */
    Resource decode(T source, int width, int height) throws IOException;

    /**
     * Returns an identifier for the decoding performed by this decoder.
     */
    String getId();
}
