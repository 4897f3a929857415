/*
 * Wraps a DataStoreService so it can be passed around as one dependency.
 */
package com.moloco.sdk.internal.services.usertracker

import com.moloco.sdk.internal.services.DataStoreService

class DataStoreHolder(val dataStoreService: DataStoreService)
