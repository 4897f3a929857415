/*
 * Computes HMAC-SHA256 request signatures from a method, a path and string parameters. It also
 * turns query strings and JSON objects into the sorted string maps that sign takes. sign drops
 * reserved keys and joins the rest as key=value pairs. It then builds a newline-separated
 * canonical string with a fresh timestamp and nonce, and returns the hex MAC together with its
 * inputs. toSortedMap flattens nested JSON through toCanonicalJson, so objects with the same
 * content give the same string whatever their key order.
 */
package app.signing

import cm.DramaRepository
import okhttp3.HttpUrl
import java.nio.charset.StandardCharsets
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.Collections
import java.util.Locale
import java.util.TreeMap
import java.util.TreeSet
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * HMAC-SHA256 request signing helpers.
 */
object RequestSigner {

    // Keys left out of the signed parameter string.
    val reservedKeys: TreeSet<String> =
        TreeSet(String.CASE_INSENSITIVE_ORDER)

    /**
     * Matching is case-insensitive, so App_Id or TIMESTAMP in params are also left out of signing.
     */
    init {
        reservedKeys.add("app_id")
        reservedKeys.add("timestamp")
        reservedKeys.add("nonce")
        reservedKeys.add("sign")
    }

    @Throws(SigningException::class)
    fun sign(
        method: String,
        path: String,
        params: TreeMap<String, String>
    ): DramaRepository {
        val appId = "YOUR_SIGNING_SECRET"
        // The timestamp is whole seconds since the epoch and the nonce is a random UUID, so two
        // calls with equal inputs give different signatures.
        val timestamp = (System.currentTimeMillis() / 1000).toString()
        val nonce = UUID.randomUUID().toString()

        val keys = ArrayList<String>()
        for (key in params.keys) {
            if (!reservedKeys.contains(key)) keys.add(key)
        }
        // Keys sort in natural String order, which is case-sensitive: uppercase letters come
        // before lowercase.
        Collections.sort(keys)

        val sortedParamsBuilder = StringBuilder()
        for (i in keys.indices) {
            if (i > 0) sortedParamsBuilder.append('&')
            val key = keys[i]
            // Values are appended raw, without URL encoding. For example, {nonce=x, page=2,
            // size=10} gives page=2&size=10, and empty params give an empty string.
            sortedParamsBuilder.append(key).append('=').append(params.get(key))
        }
        val sortedParams = sortedParamsBuilder.toString()

        // METHOD \n path \n timestamp \n nonce \n sorted params
        val canonicalBuilder = StringBuilder()
        canonicalBuilder.append(method.uppercase(Locale.US)).append("\n")
        canonicalBuilder.append(path)
        canonicalBuilder.append("\n").append(timestamp)
        canonicalBuilder.append("\n").append(nonce)
        canonicalBuilder.append("\n").append(sortedParams)
        // For example, get on /v1/list gives GET, /v1/list, the timestamp, the nonce and
        // page=2&size=10, one per line.
        val canonical = canonicalBuilder.toString()

        try {
            val mac = Mac.getInstance("HmacSHA256")
            // The UTF-8 bytes of appId serve as the MAC key.
            val secretKeySpec = SecretKeySpec(
                appId.toByteArray(StandardCharsets.UTF_8),
                "HmacSHA256"
            )
            mac.init(secretKeySpec)
            val result = mac.doFinal(
                canonical.toByteArray(StandardCharsets.UTF_8)
            )

            // The 32-byte MAC becomes 64 lowercase hex characters.
            val hexSign = toHex(result)

            return DramaRepository(
                timestamp, nonce, hexSign,
                canonical, sortedParams, path, 12
            )
        } catch (e: NoSuchAlgorithmException) {
            // Both checked crypto failures are wrapped in SigningException, so callers catch a
            // single type.
            throw SigningException(e)
        } catch (e: InvalidKeyException) {
            throw SigningException(e)
        }
    }

    fun paramsToMap(url: HttpUrl): TreeMap<String, String> {
        val map = TreeMap<String, String>()
        // One pair per query parameter. A repeated name keeps its last value.
        val count: Int = url.querySize
        for (i in 0 until count) {
            val name: String = url.queryParameterName(i)
            // A parameter with no value, such as flag in ?flag, is stored as an empty string.
            val value: String? = url.queryParameterValue(i)
            if (name != null) {
                map.put(name, value ?: "")
            }
        }
        return map
    }

    @Throws(JSONException::class)
    fun toSortedMap(json: JSONObject): TreeMap<String, String> {
        val map = TreeMap<String, String>()
        // TreeMap keeps the keys sorted whatever order the JSON iterator returns them in.
        val iter = json.keys()
        while (iter.hasNext()) {
            val key = iter.next()
            val value = json.get(key)
            // A top-level JSON null becomes an empty string here, while nested nulls render as
            // null through toCanonicalJson. For example, {b:[1,{y:2,x:1}],a:null} gives a= and
            // b=[1,{"x":1,"y":2}].
            val strVal: String = if (value == null || value === JSONObject.NULL) {
                ""
            } else if (value is Boolean) {
                if (value) "true" else "false"
            } else if (value is Number || value is String) {
                value.toString()
            } else if (value is JSONArray || value is JSONObject) {
                toCanonicalJson(value)
            } else {
                value.toString()
            }
            map.put(key, strVal)
        }
        return map
    }

    fun toHex(bytes: ByteArray): String {
        val sb = StringBuilder(bytes.size * 2)
        for (b in bytes) {
            // %02x on a Byte formats a negative value as its unsigned byte, so -1 gives ff and 10
            // gives 0a.
            sb.append(String.format(Locale.US, "%02x", b))
        }
        return sb.toString()
    }

    @Throws(JSONException::class)
    fun toCanonicalJson(obj: Any?): String {
        // Output contains no whitespace, and strings are escaped and quoted by JSONObject.quote.
        if (obj == null || obj === JSONObject.NULL) return "null"
        if (obj is Boolean || obj is Number) return obj.toString()
        if (obj is String) return JSONObject.quote(obj)

        // Array elements keep their order; only object keys are sorted.
        if (obj is JSONArray) {
            val sb = StringBuilder("[")
            val len = obj.length()
            for (i in 0 until len) {
                if (i > 0) sb.append(',')
                sb.append(toCanonicalJson(obj.get(i)))
            }
            sb.append(']')
            return sb.toString()
        }

        if (obj is JSONObject) {
            val sortedKeys = ArrayList<String>()
            val it = obj.keys()
            while (it.hasNext()) {
                sortedKeys.add(it.next())
            }
            // Sorting makes the output independent of the order in which the object's keys are
            // iterated.
            Collections.sort(sortedKeys)

            val sb = StringBuilder("{")
            for (i in sortedKeys.indices) {
                if (i > 0) sb.append(',')
                val key = sortedKeys.get(i)
                sb.append(JSONObject.quote(key)).append(':')
                sb.append(toCanonicalJson(obj.get(key)))
            }
            sb.append('}')
            return sb.toString()
        }

        // Any other type falls back to its toString, quoted as a JSON string.
        return JSONObject.quote(obj.toString())
    }
}
