/*
 * Holds the SDK's shared services. Each is built on first access through a Kotlin lazy delegate,
 * synchronized by default, and reused after that, so each accessor returns one instance per
 * container. Services reach each other through these accessors, and every chain starts at
 * appComponent, which is made from the startup manager's application. Property initializers only
 * create the lazy holders, so nothing is built at construction.
 */
package com.chartboost.sdk.impl

class ServiceContainer internal constructor(private val startupManager: StartupManager = SdkContainer) : ServiceProvider {

    private val appComponentLazy = lazy {
        TrackingEvents(startupManager.application.applicationContext, startupManager.application)
    }
    /**
     * The first access also builds the HTTP client, storage and dataManager, because storage
     * itself needs dataManager.
     */
    override val networkComponent: NetworkComponent by lazy {
        NetworkComponentImpl(appComponent, getHttpClient(), getStorage(), dataManager = dataManager)
    }
    override val dataManager: DataManager
        get() = sessionComponent.value
    override val storageManager: StorageHandler
        get() = fileComponent.value
    override val appComponent: AppComponent
        get() = appComponentLazy.value

    private val httpClient = lazy {
        NetworkClient()
    }

    fun getHttpClient(): NetworkClient {
        return httpClient.value
    }

    private val gaComponent = lazy {
        DefaultGaService()
    }
    fun getGaService(): GaService {
        return gaComponent.value
    }

    private val utilComponent = lazy {
        UtilComponentImpl(appComponent, networkComponent)
    }
    fun getUtilComponent(): UtilComponent {
        return utilComponent.value
    }

    private val storageComponent = lazy {
        StorageComponentImpl(appComponent, dataManager)
    }
    fun getStorage(): StorageComponent {
        return storageComponent.value
    }

    /**
     * Dependencies are passed as lazy wrappers because StorageComponentImpl needs dataManager.
     * Calling getStorage() directly here would re-enter this initializer and recurse.
     */
    private val sessionComponent = lazy {
        DataManagerImpl(
            lazy { appComponent },
            lazy { getHttpClient() },
            lazy { getStorage() }
        )
    }

    private val cacheComponent = lazy {
        SessionProviderImpl(
            appComponent,
            getHttpClient(),
            networkComponent,
            getUtilComponent(),
            dataManager
        )
    }

    private val webComponent = lazy {
        CacheHandlerImpl(appComponent, dataManager)
    }
    fun getCacheManager(): CacheHandler {
        return webComponent.value
    }

    /**
     * Building this forces networkComponent and, through it, the storage and data manager chain.
     */
    private val fileComponent = lazy {
        FileStorageHandler(appComponent, networkComponent)
    }

    fun getSessionProvider(): SessionProvider {
        return cacheComponent.value
    }
}
