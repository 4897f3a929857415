/*
 * Hands out one persistent user id: it reads the id from the data store, or on first use stores a
 * fresh random UUID, all under one mutex.
 */
package com.moloco.sdk.internal.services.usertracker

import app.dispatch4.SdkHelper
import java.util.UUID
import kotlinx.coroutines.sync.Mutex

internal class UserIdProvider(
    private val idGenerator: SdkHelper,
    private val idRepository: DataStoreHolder
) {
    private val mutex = Mutex()

    suspend fun getOrCreateId(): String {
        // Locking before the read stops two first callers from each writing a different id.
        mutex.lock()
        try {
            val id = idRepository.dataStoreService.read(MLOCO_REFERENCE_KEY)
            if (id != null) return id

            val newId = UUID.randomUUID().toString()
            idRepository.dataStoreService.write(MLOCO_REFERENCE_KEY, newId)

            return newId
        } finally {
            mutex.unlock()
        }
    }

    companion object {
        private const val MLOCO_REFERENCE_KEY = "com.moloco.sdk.mref"
    }
}
