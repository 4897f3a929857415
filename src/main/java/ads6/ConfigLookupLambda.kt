/*
 * Reads the location from the location provider held by MediaCacheFactory and converts it,
 * returning null when no provider is set.
 */
package ads6

import cz.LocationProvider
import app.cache.MediaCacheFactory
import app.signals2.ValueConverter

object ConfigLookupLambda : () -> Any? {

    override fun invoke(): Any? {
        val locationProvider: LocationProvider? = MediaCacheFactory.locationProvider
        if (locationProvider != null) {
            return ValueConverter.convert(locationProvider.location)
        }
        return null
    }
}
