/*
 * Turns JSON text into a LatestVersionResponse holding two lists of LatestVersionItem, one for
 * each of two top-level arrays found by keys from StringFog.decrypt. parseJson reads each array,
 * or an empty one when its key is absent, and passes it to getVersionInfoByChannel. That function
 * appends one item per array element to the list it is given. Each item pairs the VersionInfo
 * records built from its entries array with a Condition read from its condition object. Missing
 * keys fall back to empty values, while present values that org.json cannot convert make it throw.
 */
package com.mivivio.dialog

import com.yausername.youtubedl_android.StringFog
import org.json.JSONArray
import org.json.JSONObject

fun parseJson(jsonString: String): LatestVersionResponse {
    // Malformed text makes this constructor throw JSONException, which is not caught here, so
    // callers must handle it.
    val jsonObject = JSONObject(jsonString)

    // An absent key gives an empty array and so an empty list, but a present key whose value is
    // not an array makes getJSONArray throw, because unlike the per-item reads below there is no
    // type check.
    val firstChannelArray = if (jsonObject.has(StringFog.decrypt(byteArrayOf(), byteArrayOf())) ){
        jsonObject.getJSONArray(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
    }else{
        JSONArray()
    }

    val secondChannelArray = if (jsonObject.has(StringFog.decrypt(byteArrayOf(), byteArrayOf()))){
        jsonObject.getJSONArray(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
    }else{
        JSONArray()
    }

    val firstList = mutableListOf<LatestVersionItem>()
    val secondList = mutableListOf<LatestVersionItem>()

    // Each call appends to its own list, so items from the first array land only in firstList and
    // items from the second only in secondList, keeping array order.
    getVersionInfoByChannel(firstChannelArray,firstList,jsonObject)
    getVersionInfoByChannel(secondChannelArray,secondList,jsonObject)

    return LatestVersionResponse(firstList,secondList)
}

/**
 * Appends rather than replaces, so reusing one list across calls accumulates items. Every element
 * must be a JSON object or getJSONObject throws, and items added before that failure stay in list.
 */
fun getVersionInfoByChannel(dataJSONArray: JSONArray, list: MutableList<LatestVersionItem>, jsonObject: JSONObject){
    dataJSONArray.let { array ->
        for (i in 0 until array.length()) {
            val item = array.getJSONObject(i)

            // The is JSONArray check treats a value of any other type, such as a string, like a
            // missing key, giving an item with no versions instead of an exception.
            val entriesArray =if ( item.has(StringFog.decrypt(byteArrayOf(), byteArrayOf())) && item.get(StringFog.decrypt(byteArrayOf(), byteArrayOf())) is JSONArray){
                item.getJSONArray(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }else{
                JSONArray()
            }

            // A non-object value falls back to an empty object, which leads to Condition("", empty
            // list) below.
            val conditionObject = if (item.has(StringFog.decrypt(byteArrayOf(), byteArrayOf()))&& item.get(StringFog.decrypt(byteArrayOf(), byteArrayOf())) is JSONObject){
                item.getJSONObject(StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            }else{
                JSONObject()
            }

                val versionInfoList = mutableListOf<VersionInfo>()

            for (j in 0 until entriesArray.length()) {
                val entryObject = entriesArray.getJSONObject(j)

                // Each field defaults to "", 0 or false when absent, but present values are
                // converted by org.json: getString turns a number into its text, while getLong,
                // getInt and getBoolean throw JSONException on values they cannot convert, such as
                // "abc".
                val textValue1 = if (entryObject.has(StringFog.decrypt(byteArrayOf(), byteArrayOf())))  entryObject.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf()))else ""
                val longValue1 = if (entryObject.has(StringFog.decrypt(byteArrayOf(), byteArrayOf()))) entryObject.getLong(StringFog.decrypt(byteArrayOf(), byteArrayOf())) else 0
                val textValue2 = if (entryObject.has(StringFog.decrypt(byteArrayOf(), byteArrayOf()))) entryObject.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf())) else ""
                val textValue3 = if (entryObject.has(StringFog.decrypt(byteArrayOf(), byteArrayOf()))) entryObject.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf())) else ""
                val textValue4 = if (entryObject.has(StringFog.decrypt(byteArrayOf(), byteArrayOf()))) entryObject.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf())) else ""
                val textValue5 = if (entryObject.has(StringFog.decrypt(byteArrayOf(), byteArrayOf()))) entryObject.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf())) else ""
                val textValue6 = if (entryObject.has(StringFog.decrypt(byteArrayOf(), byteArrayOf()))) entryObject.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf())) else ""
                val textValue7 = if (entryObject.has(StringFog.decrypt(byteArrayOf(), byteArrayOf()))) entryObject.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf())) else ""
            val longValue2 = if (entryObject.has(StringFog.decrypt(byteArrayOf(), byteArrayOf())))entryObject.getLong(StringFog.decrypt(byteArrayOf(), byteArrayOf())) else 0
                val intValue = if (entryObject.has(StringFog.decrypt(byteArrayOf(), byteArrayOf()))) entryObject.getInt(StringFog.decrypt(byteArrayOf(), byteArrayOf())) else 0
                val longValue3 = if (entryObject.has(StringFog.decrypt(byteArrayOf(), byteArrayOf()))) entryObject.getLong(StringFog.decrypt(byteArrayOf(), byteArrayOf())) else 0
                val longValue4 = if (entryObject.has(StringFog.decrypt(byteArrayOf(), byteArrayOf()))) entryObject.getLong(StringFog.decrypt(byteArrayOf(), byteArrayOf())) else 0
                val flag = if (entryObject.has(StringFog.decrypt(byteArrayOf(), byteArrayOf()))) entryObject.getBoolean(StringFog.decrypt(byteArrayOf(), byteArrayOf())) else false
                val textValue8 = if (entryObject.has(StringFog.decrypt(byteArrayOf(), byteArrayOf()))) entryObject.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf())) else ""
                val textValue9 = if (entryObject.has(StringFog.decrypt(byteArrayOf(), byteArrayOf()))) entryObject.getString(StringFog.decrypt(byteArrayOf(), byteArrayOf())) else ""

                // Arguments are positional, so their order must match VersionInfo's constructor,
                // and the last one is always an empty string rather than a value read from the
                // entry.
                val versionInfo = VersionInfo(
                    textValue1,
                    longValue1,
                    textValue2,
                    textValue3,
                    textValue4,
                    textValue5,
                    textValue6,
                    textValue7,
                    longValue2,
                    intValue,
                    longValue3,
                    longValue4,
                    flag,
                    textValue8,
                    textValue9,
                    ""
                )

                versionInfoList.add(versionInfo)
            }

            // get().toString() accepts any value type, so the number 3 becomes "3" and a nested
            // object becomes its JSON text.
            val conditionText = if (conditionObject.has(StringFog.decrypt(byteArrayOf(), byteArrayOf()))) conditionObject.get(StringFog.decrypt(byteArrayOf(), byteArrayOf())).toString() else ""
            val conditionItemsArray = if (conditionObject.has(StringFog.decrypt(byteArrayOf(), byteArrayOf())) && conditionObject.get(StringFog.decrypt(byteArrayOf(), byteArrayOf())) is JSONArray) conditionObject.getJSONArray(StringFog.decrypt(byteArrayOf(), byteArrayOf())) else JSONArray()

            val conditionItems = mutableListOf<String>()
            for (k in 0 until conditionItemsArray.length()) {
                // getString converts non-string elements to text, so [1, "a"] gives ["1", "a"].
                val conditionItem = conditionItemsArray.getString(k)
                conditionItems.add(conditionItem)
            }

            val condition = Condition(conditionText, conditionItems)

           // One item is added per element even without entries; for example, an element {} gives
           // an empty version list and Condition("", []).
           val latestVersionItem = LatestVersionItem(versionInfoList, condition)
            list.add(latestVersionItem)
        }
    }
}
