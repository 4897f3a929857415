/*
 * Holds an HTTP client factory instance and builds a new AdCacheService on each call from the
 * media cache and error reporting providers.
 */
package com.moloco.sdk.service_locator

import adcache.AdCacheService
import com.moloco.sdk.acm.http.HttpClientFactory

val lazyInstance = lazy(HttpClientFactory(29))

/**
 * Creates a new AdCacheService instance.
 */
fun createAdCacheService(): AdCacheService {
    val mediaCacheRepository = MediaCacheProvider.provide()
    val errorReportingService = ErrorReportingProvider.provide()
    return AdCacheService(mediaCacheRepository, errorReportingService)
}
