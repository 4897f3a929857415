/*
 * Chooses a loader by kind: the shared pass-through FileModelLoader, two data openers wrapped in
 * OpenerModelLoader, a File-to-ByteBuffer loader, or string parsers layered on a registry-built
 * Uri loader. Any other kind wraps the registry's UrlModel-to-InputStream loader.
 */
package app.resource2;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.InputStream;

import opener.OpenerModelLoader;

public final class ModelLoaderFactories implements ModelLoaderFactory {
	/**
	 * Shared instance with kind 0, which returns FileModelLoader.FACTORY.
	 */
	public static final ModelLoaderFactories INSTANCE = new ModelLoaderFactories(0);


    public final int kind;
    public ModelLoaderFactories(int n)
    {
        this.kind = n;
    }

    @Override
	public ModelLoader build(ModelLoaderRegistry multiFactory) {
		switch (kind) {
			case 0:
                return FileModelLoader.FACTORY;
			case 1:
                return new OpenerModelLoader(new DataOpener(0), 1);
			case 2:
                return new OpenerModelLoader(new DataOpener(1), 1);
			case 3:
                return new FileModelLoader(1);
			case 4:
                // Cases 4 to 6 each ask the registry for a Uri loader of a different data type and
                // put a string-to-Uri parser in front of it.
                return new StringAndUrlModelLoader(
                        multiFactory.build(Uri.class, AssetFileDescriptor.class), 0);
			case 5:
                return new StringAndUrlModelLoader(
                        multiFactory.build(Uri.class, ParcelFileDescriptor.class), 0);
			case 6:
                ModelLoader inputStreamLoader = multiFactory.build(Uri.class, InputStream.class);
                return new StringAndUrlModelLoader(inputStreamLoader, 0);
			default:
                return new UrlDelegatingModelLoader(multiFactory.build(
                        UrlModel.class, InputStream.class));
		}
	}

}
