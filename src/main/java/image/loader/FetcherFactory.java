/*
 * Creates a Fetcher for an input object and an image request; which input types are accepted is up
 * to each factory.
 */
package image.loader;

import app.view.attach.ImageRequest;

public interface FetcherFactory {

  Fetcher create(Object obj, ImageRequest request);
}
