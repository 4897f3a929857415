/*
 * Holds one asset's use case, URI, optional download URL, rule id and values. cacheFile, ruleMap
 * and onReady start as null and can be set afterwards.
 */
package model.cache

import java.io.File

class AssetEntry(useCase: String, assetUri: String, downloadUrl: String?, ruleId: Int, values: FloatArray?) {

    val useCase:String
    val assetUri:String
    val downloadUrl:String?
    val ruleId:Int
    val values:FloatArray?
    var cacheFile:File? = null
    var ruleMap:RuleMap? = null
    var onReady:Runnable?= null

    init {
        this.useCase = useCase
        this.assetUri = assetUri
        this.downloadUrl = downloadUrl
        this.ruleId = ruleId
        this.values = values
    }

}
