/*
 * Factory lambda returning a new DebugLogger as the DownloadLogger.
 */
package ads.render

import app.ad.DebugLogger
import app.logs.DownloadLogger

internal val ExtractorFactory: () -> DownloadLogger = {
    DebugLogger()
}
