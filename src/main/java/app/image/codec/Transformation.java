package app.image.codec;

import resource.Resource;

/**
 * An interface that provides a method to transform a given resource into a new resource based on
 * the given width and height.
 *
 * @param <T> The type of resource contained by this transformation.
 */
public interface Transformation<T> {

    /**
     * Returns the transformed resource with the given width and height.
     *
     * @param resource The resource to transform.
     * @param width The ideal width of the transformed resource.
     * @param height The ideal height of the transformed resource.
     */
    Resource<T> transform(Resource<T> resource, int width, int height);

    /**
     * Returns a string uniquely identifying this transformation.
     */
    String getId();
}
