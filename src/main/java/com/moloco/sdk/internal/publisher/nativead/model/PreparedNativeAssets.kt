package com.moloco.sdk.internal.publisher.nativead.model

import android.net.Uri

/**
 * Internal structure to hold the prepared native assets by id, together with the assets that failed.
 */
internal data class PreparedNativeAssets(
    val data: LinkedHashMap<Int, DataAssetValue>,
    val images: LinkedHashMap<Int, ImageAssetValue>,
    val titles: LinkedHashMap<Int, TitleAsset>,
    val videos: LinkedHashMap<Int, VideoAsset>,
    val failedAssets: ArrayList<Asset>
) {
    // 延迟初始化，不属于主构造函数，因此不参与 equals/hashCode/toString
    private val lazyValue by lazy {
        ""
    }


    /**
     * 安全地获取 data 资产的 value。
     *
     * @param id data 资产的 id
     * @return 对应 id 的 data 资产的 value；若 id 不存在，则返回 null
     */
    fun getDataValue(id: Int): String? {
        // An id with no prepared data asset gives null instead of throwing.
        return data[id]?.value
    }

    /**
     * 安全地获取 images 资产的 uri。
     *
     * @param id images 资产的 id
     * @return 对应 id 的 images 资产的 uri；若 id 不存在，则返回 null
     */
    fun getImageUri(id: Int): Uri? {
        // Likewise null when no image was prepared under this id.
        return images[id]?.uri
    }
}
