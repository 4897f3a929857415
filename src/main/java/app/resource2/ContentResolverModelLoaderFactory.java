/*
 * Holds a ContentResolver, a fallback flag and a kind, and builds a ContentResolverModelLoader
 * that receives this factory as its only argument.
 */
package app.resource2;

import android.content.ContentResolver;

public final class ContentResolverModelLoaderFactory implements ModelLoaderFactory {

	public final boolean useFallback;
	public final ContentResolver contentResolver;
    public final int kind;
	public ContentResolverModelLoaderFactory(ContentResolver contentResolver, boolean useFallback, int n) {
        this.kind = n;
		this.contentResolver = contentResolver;
		this.useFallback = useFallback;
	}

	@Override
	public ModelLoader build(ModelLoaderRegistry multiFactory) {
        // Every kind, including unexpected values, builds the same loader, so anything it needs
        // must come from the fields stored on this factory.
        switch (kind)
        {
            case 0:
                return new ContentResolverModelLoader(this);
            case 1:
                return new ContentResolverModelLoader(this);
            default:
                return new ContentResolverModelLoader( this);
        }

	}
}
