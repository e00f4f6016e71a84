/*
 * Chains several transformations into one: each output becomes the input of the next, and
 * intermediate results are recycled along the way. The combined id is the ids of the parts joined
 * in order.
 */
package app.image.codec;

import resource.Resource;

import java.util.Arrays;
import java.util.Collection;

public class MultiTransformation<T> implements Transformation<T> {
    private final Collection<Transformation<T>> transformations;
    private String id;

    @SafeVarargs
    public MultiTransformation(Transformation<T>... transformationList) {
        // Zero transformations are rejected, so transform always runs at least one step.
        if (transformationList.length < 1) {
            throw new IllegalArgumentException("MultiTransformation must contain at "
                    + "least one Transformation");
        }
        this.transformations = Arrays.asList(transformationList);
    }

    @Override
    public String getId() {
        // Built on the first call and cached; parts are joined with no separator, so ids "a" and
        // "bc" give "abc".
        if (id == null) {
            StringBuilder stringBuilder = new StringBuilder();
            for (Transformation transformation : transformations) {
                stringBuilder.append(transformation.getId());
            }
            id = stringBuilder.toString();
        }
        return id;
    }

    @Override
    public Resource transform(Resource resource, int width, int height) {
        Resource current = resource;

        for (Transformation<T> transformation : transformations) {
            Resource transformed = transformation.transform(current, width, height);

            // Recycle intermediate results that are neither the input nor the new result
            if (current != null && !current.equals(resource) && !current.equals(transformed)) {
                current.recycle();
            }
            current = transformed;
        }
        // If every step returns its input unchanged, the caller's input comes back as the result;
        // it is never recycled here.
        return current;
    }
}
