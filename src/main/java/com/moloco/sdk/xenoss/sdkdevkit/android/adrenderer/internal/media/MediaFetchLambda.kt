/*
 * Three suspend helpers live here. fetchMedia serialises work per url behind a Mutex, returns a
 * cached file when one is complete, and otherwise downloads into a temp file and renames it into
 * place. loadBitmap loads an image file, decodes it, and stores the file in the loader cache only
 * when decoding succeeds. migrateAll runs DataStore migrations in sequence and records their
 * clean-up steps for the caller to run later.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.datastore.core.DataMigration
import com.moloco.sdk.internal.CacheStatusFile
import com.moloco.sdk.internal.CacheStatusFound
import com.moloco.sdk.internal.MolocoLogger
import files.rangeFileOf
import image.ImageSource
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import loader.ResourceLoader

/**
 * Every exit yields a MediaCacheResult: FoundMedia for a usable file, or a GroupClickListener
 * error value.
 */
internal suspend fun MediaCacheRepository.fetchMedia(url: String): MediaCacheResult {
    // An empty url returns before the lock map is touched, so no Mutex is ever stored for it.
    if (url.isEmpty()) {
        return GroupClickListener.EMPTY_URL
    }
    // One lock per url so that concurrent requests for the same media don't download it twice
    val individualLock = lockMap.getOrPut(url) { Mutex() }
    individualLock.withLock {
        return try {
            when (val res = storageDir()) {
                is CacheStatusFound -> {
                    MolocoLogger.warn(
                        "MediaCacheRepository",
                        "Failed to retrieve storageDir with error code: ${res.error.code}"
                    )
                    // A storage failure code becomes its own error value, e.g. code 101 gives
                    // STORAGE_DIR_ERROR_101, while any code outside 100 to 102 gives
                    // STORAGE_DIR_ERROR_OTHER.
                    when (res.error.code) {
                        100 -> GroupClickListener.STORAGE_DIR_ERROR_100
                        101 -> GroupClickListener.STORAGE_DIR_ERROR_101
                        102 -> GroupClickListener.STORAGE_DIR_ERROR_102
                        else -> GroupClickListener.STORAGE_DIR_ERROR_OTHER
                    }
                }

                is CacheStatusFile -> {
                    // Prevent using full file that was partially downloaded using ChunkedMediaDownloader
                    val fileName = com.facebook.appevents.k_2.g(url)
                    val dstFile = File(res.dir, fileName)

                    if (dstFile.exists()) {
                        // A companion range file beside the destination marks an incomplete
                        // chunked download, so the file is deleted and the code falls through to a
                        // full download.
                        if (dstFile.exists() && dstFile.rangeFileOf().exists()) {
                            MolocoLogger.info(
                                "MediaCacheRepository",
                                "Media file was partially downloaded by ChunkedMediaDownloader. Deleting the file and redownloading",
                            )
                            dstFile.delete()
                        } else {
                            MolocoLogger.info("MediaCacheRepository", "Found asset in cache: $url")
                            // Returning from inside withLock still releases the Mutex.
                            return FoundMedia(dstFile)
                        }
                    }

                    // The temp file sits in the same directory as the destination, so the rename
                    // never crosses directories.
                    val tmpFile = File(res.dir, "${fileName}TEMP")
                    MolocoLogger.debug(
                        "MediaCacheRepository",
                        "Asset not found in cache. Downloading to tmp file[already exists == ${tmpFile.exists()}]"
                    )

                    // A temp file left by an earlier attempt is removed so the download starts
                    // from an empty file.
                    if (tmpFile.exists()) {
                        tmpFile.delete()
                    }

                    // The network download runs on the IO dispatcher while this url's lock is
                    // still held.
                    withContext(Dispatchers.IO) {
                        HttpHelper.downloadFullFile(httpClient, url, tmpFile)
                    }.let {
                        if (it is FoundMedia) {
                            MolocoLogger.debug("MediaCacheRepository", "Renaming tmp file to dst file")
                            // Only a successful rename exposes the file under its cache name, so a
                            // reader never sees a half-written destination file.
                            if (tmpFile.renameTo(dstFile)) {
                                return FoundMedia(dstFile)
                            } else {
                                MolocoLogger.info(
                                    "MediaCacheRepository",
                                    "Renaming to dst file failed, dstFile exists: ${dstFile.exists()}"
                                )
                                return GroupClickListener.RENAME_FAILED
                            }
                        } else {
                            // Any result that is not FoundMedia comes back from the download
                            // unchanged.
                            return it
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Exceptions from storageDir, the file checks or the download are all logged and
            // turned into an error value instead of being rethrown.
            MolocoLogger.error("MediaCacheRepository", "Failed to fetch media from url: $url", e)
            MediaErrors.mapToError(e)
        }
    }
}

/**
 * This succeeds only when a file loaded and decoded. If loading failed, the loader's exception is
 * returned; if a file loaded but decoding gave null, decodeFailure() is returned.
 */
internal suspend fun ResourceLoader.loadBitmap(
    imageSource: ImageSource,
    cacheKey: Any?,
    options: BitmapFactory.Options
): Result<Bitmap> {
    val fileResult = loadFile(imageSource)
    val imageFile = fileResult.getOrNull()
    // Decoding is skipped when no file was loaded; decodeFile returns null for data it cannot
    // decode.
    val bitmap = withContext(dispatcherProvider.dispatcher()) {
        imageFile?.let { BitmapFactory.decodeFile(it.absolutePath, options) }
    }
    return if (imageFile != null && bitmap != null) {
        cache.value?.put(imageFile, cacheKey)
        Result.success(bitmap)
    } else {
        Result.failure(fileResult.exceptionOrNull() ?: decodeFailure())
    }
}

/**
 * Each migration sees the state left by the ones before it. For example, if only the second of two
 * migrations applies, the result is its migrate output and log gains one entry. The clean-ups are
 * only recorded here, not run.
 */
internal suspend fun <T> List<DataMigration<T>>.migrateAll(
    state: T,
    log: ArrayList<suspend () -> Unit>
): T = fold(state) { acc, m ->
    if (m.shouldMigrate(acc)) {
        log.add { m.cleanUp() }
        m.migrate(acc)
    } else {
        acc
    }
}
