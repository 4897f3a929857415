/*
 * Turns an ad request into a JSON string and turns a JSON ad reply into an AdResponse. toJson
 * builds the device object first, then embeds it in the outer request object with the request
 * fields and an optional ext object. parseAdResponse descends two required levels to reach the
 * data object, then builds the content, render and tracking parts from it before assembling the
 * response. If a required object is missing or any other exception occurs, parsing yields null
 * rather than a partial result.
 */
package com.briroza.standings.data

import com.briroza.standings.StringFog
import org.json.JSONObject

/**
 * The device object is built in the first apply so that the let block can place it under a single
 * key in the outer object; the finished outer object is then serialized with JSONObject.toString.
 */
fun AdRequest.toJson(): String =
    JSONObject().apply {
        put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), device.device_id)
        put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), device.os)
        put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), device.os_version)
        put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), device.app_version)
        put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), device.language)
        put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), device.network)
    }.let { deviceJson ->
        JSONObject().apply {
            put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), request_id)
            put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ad_type)
            put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), package_id)
            put(StringFog.decrypt(byteArrayOf(), byteArrayOf()), deviceJson)

            // The ext object is added only when the map has entries, so an empty map omits the key
            // entirely instead of sending an empty object.
            if (ext.isNotEmpty()) {
                val extJson = JSONObject()
                // Null map values are stored as JSONObject.NULL because JSONObject.put with a null
                // value removes the key; this keeps keys that have null values present in the
                // output.
                ext.forEach { (key, value) ->
                    extJson.put(key, value ?: JSONObject.NULL)
                }
                put(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                    extJson
                )
            }
        }
    }.toString()

/**
 * Any Exception, including the JSONException thrown by getJSONObject when a required object is
 * absent, makes the whole parse return null, so callers never receive a half-built AdResponse.
 */
fun parseAdResponse(json: JSONObject): AdResponse? = try {
    // Both outer levels and the content object use getJSONObject and so must exist. Within
    // content, the first field turns an empty or missing string into null through takeIf, while
    // the second keeps an empty string as its default.
    json.getJSONObject(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        .getJSONObject(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
        .let { data ->
            val content =
                data.getJSONObject(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .let { c ->
                        AdContent(
                            c.optString(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                                .takeIf { it.isNotEmpty() },
                            c.optString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), "")
                        )
                    }

            // The render object itself is required, but its close-button and anchor-config
            // children use optJSONObject, so either becomes null when absent instead of failing
            // the parse.
            val render =
                data.getJSONObject(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .let { r ->
                        val closeButton =
                            r.optJSONObject(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                                ?.let { cb ->
                                    CloseButton(
                                        cb.optString(
                                            StringFog.decrypt(
                                                byteArrayOf(),
                                                byteArrayOf()
                                            ), StringFog.decrypt(byteArrayOf(), byteArrayOf())
                                        ),
                                        cb.optInt(
                                            StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                                            0
                                        ),
                                        cb.optString(
                                            StringFog.decrypt(
                                                byteArrayOf(),
                                                byteArrayOf()
                                            ), StringFog.decrypt(byteArrayOf(), byteArrayOf())
                                        )
                                    )
                                }
                        val anchorConfig =
                            r.optJSONObject(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                                ?.let { ac ->
                                    AnchorConfig(
                                        ac.optString(
                                            StringFog.decrypt(
                                                byteArrayOf(),
                                                byteArrayOf()
                                            ), StringFog.decrypt(byteArrayOf(), byteArrayOf())
                                        )
                                    )
                                }

                        // Missing render values fall back to defaults: a decrypted default string,
                        // false for the boolean and 0 for the integer. Only a missing render
                        // object causes a failure.
                        AdRender(
                            r.optString(
                                StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                                StringFog.decrypt(
                                    byteArrayOf(),
                                    byteArrayOf()
                                )
                            ),
                            closeButton,
                            r.optBoolean(StringFog.decrypt(byteArrayOf(), byteArrayOf()), false),
                            r.optInt(StringFog.decrypt(byteArrayOf(), byteArrayOf()), 0),
                            anchorConfig
                        )
                    }

            // Each tracking optString returns an empty string for a missing key, and takeIf maps
            // that to null. Each AdTracking field is therefore null both when the key is absent
            // and when its value is an empty string.
            val tracking =
                data.getJSONObject(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                    .let { t ->
                        AdTracking(
                            t.optString(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                                .takeIf { it.isNotEmpty() },
                            t.optString(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                                .takeIf { it.isNotEmpty() },
                            t.optString(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                                .takeIf { it.isNotEmpty() },
                            t.optString(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
                                .takeIf { it.isNotEmpty() }
                        )
                    }

            // The top-level fields use optString and optLong with defaults, for example 0 for the
            // long. Their absence never fails the parse; only the content, render and tracking
            // objects are required here.
            AdResponse(
                data.optString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ""),
                data.optString(StringFog.decrypt(byteArrayOf(), byteArrayOf()), ""),
                data.optString(
                    StringFog.decrypt(byteArrayOf(), byteArrayOf()),
                    StringFog.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    )
                ),
                content, render, tracking,
                data.optLong(StringFog.decrypt(byteArrayOf(), byteArrayOf()), 0)
            )
        }
} catch (e: Exception) {
    // Null is the single failure signal, covering malformed JSON structure and any other exception
    // raised while building the response.
    null
}
