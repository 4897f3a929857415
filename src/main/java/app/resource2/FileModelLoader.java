/*
 * Accepts any model (kind 0) or File models (kind 1), keys each load by the model, and fetches
 * through FileDataFetcher: kind 0 passes the model through, kind 1 reads the file into a
 * ByteBuffer.
 */
package app.resource2;

import java.io.File;

import options.Options;

import signature.ObjectKey;

public final class FileModelLoader implements ModelLoader {
	public static final FileModelLoader FACTORY = new FileModelLoader(0);

    public final int kind;
    public FileModelLoader(int n) {
        this.kind = n;
    }

    @Override
	public boolean canHandle(Object object) {
		// Under kind 1 a non-File model throws ClassCastException instead of returning false;
		// kinds other than 0 and 1 return false.
		switch (kind)
        {
            case 0:
                object = (Object)object;
                return true;
            case 1:
                object = (File)object;
                return true;
        }
        return false;
	}

    @Override
	public LoadData buildLoadData(Object model, int width, int height, Options options) {
        switch (kind)
        {
            case 0:
                return new LoadData(new ObjectKey(model), new FileDataFetcher(model, 1));
            case 1:
                File file = (File)model;
                return new LoadData(new ObjectKey(file), new FileDataFetcher(file, 0));
        }
		return null;
	}
}
