/*
 * Picks a loader by the type code fixed at construction, so one class can be registered for both
 * thumbnails and URL streams.
 */
package app.drama;

import resource.ResourceLoader;
import resource.ResourceLoaderFactory;
import resource.ResourceLoaderRegistry;
import app.resource2.StringAndUrlModelLoader;
import app.resource2.UrlModel;

import java.io.InputStream;

/**
 * 类型 0 创建剧集缩略图加载器，其余类型创建 UrlModel -> InputStream 加载器
 */
public final class StreamLoaderFactory implements ResourceLoaderFactory {
    public final int type;

    public StreamLoaderFactory(int type) {
        this.type = type;
    }

    @Override
    public final ResourceLoader create(ResourceLoaderRegistry registry) {
        switch (type) {
            case 0:
                return new DramaThumbnailModelLoader();
            default:
                // The wrapped loader is looked up from the registry each time create is called.
                return new StringAndUrlModelLoader(registry.getModelLoader(UrlModel.class, InputStream.class), 1);
        }
    }
}
