/*
 * Turns a received file into a RuleMap of named float tensors, then starts loading the cache file
 * for each entry in slaves. onFileReady parses the file, renames its keys through
 * RuleMap.nameMapping and builds the RuleMap. Then, for each entry, it either starts a download
 * into a cache file or hands the cache file to the per-entry object that p_2 builds. Any parse,
 * size or mapping failure leaves the result null and returns before any entry is touched. execute
 * sends the same slaves list, as strings, to JOWOSdk.requestFeedListByVidList.
 */
package model.cache

import ads.helpers.StringUtils
import androidx.media3.exoplayer.source.p_2
import playback.TaskDispatcher
import app.drama3.DramaRequest
import app.drama3.DramaResultCallback
import app.events2.FileDownloader
import app.events2.FileReadyCallback
import app.reporting.ErrorReporter
import j.drama.play.jowosdk.sdk.JOWOSdk
import org.json.JSONObject
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

class AssetLoader : FileReadyCallback, DramaRequest {
    override fun onFileReady(file : File) {
        val ruleMap = RuleMap.nameMapping
        var dictA: HashMap<String, Tensor>? = null
        // When ErrorReporter has suppressed ModelStorage, parsing is skipped and dictA stays null.
        if (!ErrorReporter.isSuppressed(ModelStorage::class.java)) {
            try {
                val fis = FileInputStream(file)
                var totalByes = 0
                var fileBytes = ByteArray(0)
                try {
                    // available() is taken as the file length, and the whole file is read into
                    // memory.
                    totalByes = fis.available()
                    val dis = DataInputStream(fis)
                    fileBytes = ByteArray(totalByes)
                    dis.readFully(fileBytes)
                    dis.close()
                } finally {
                    fis.close()
                }
                // The file starts with a 4-byte little-endian header length and a UTF-8 JSON
                // header mapping each name to its shape. Then come little-endian float32 blocks,
                // one per name, in sorted key order. Example: the header {"a":[2,3],"b":[4]} of
                // length L puts a's 6 floats (24 bytes) right after byte 4+L, then b's 4 floats,
                // for 4+L+40 bytes in all.
                if (totalByes >= 4) {
                    var buffer: ByteBuffer = ByteBuffer.wrap(fileBytes, 0, 4)
                    var cursor = 4
                    buffer.order(ByteOrder.LITTLE_ENDIAN)
                    val keyLength = buffer.getInt()
                    // If the length is negative or longer than the rest of the file, no tensors
                    // are parsed at all.
                    if (keyLength >= 0 && totalByes - cursor >= keyLength) {
                        val key = String(fileBytes, cursor, keyLength, Charsets.UTF_8)
                        val jsonObject = JSONObject(key);
                        val keySet = jsonObject.names();
                        val keyCount = keySet.length();
                        val keys= Array(keyCount ){
                            keySet.getString(it)
                        }
                        // Sorting ties each data block to its name no matter how the header orders
                        // its keys.
                        keys.sort();
                        val result = HashMap<String, Tensor>()
                        // flag turns false at the first negative dimension or short data block,
                        // and the partial result is then thrown away.
                        var flag = true
                        cursor += keyLength

                        loop@ for (i in 0 until keyCount ){
                            var currentKey = keys[i] ?: continue
                            val tensorArray = jsonObject.getJSONArray(currentKey)
                            val jsonArrayLength = tensorArray.length()
                            val shape = IntArray(jsonArrayLength)
                            var tensorSize = 1L
                            for (index in 0 until jsonArrayLength) {
                                shape[index] = tensorArray.getInt(index)
                                if (shape[index] < 0) {
                                    flag = false
                                    break@loop
                                }
                            }
                            // A zero anywhere in the shape makes an empty tensor that uses no
                            // bytes.
                            if (shape.contains(0)) {
                                tensorSize = 0L
                            } else {
                                for (dim in shape) {
                                    tensorSize *= dim
                                    // The check runs after each multiplication, so the product
                                    // stops as soon as it passes the remaining bytes and
                                    // byteLength fits in an Int. For example, shape [1000,1000]
                                    // with 100 bytes left fails at the first dimension, since 4000
                                    // > 100.
                                    if (4L * tensorSize > (totalByes - cursor).toLong()) {
                                        flag = false
                                        break@loop
                                    }
                                }
                            }

                            val byteLength = (4L * tensorSize).toInt()
                            if (cursor + byteLength > totalByes) {
                                flag = false
                                break@loop
                            }

                            buffer = ByteBuffer.wrap(fileBytes, cursor, byteLength)
                            buffer.order(ByteOrder.LITTLE_ENDIAN)
                            cursor += byteLength
                            val tensor = Tensor(shape)
                            // Copies exactly tensorSize floats into the tensor's buffer, whose
                            // length comes from ModelStorage.elementCount.
                            buffer.asFloatBuffer().get(tensor.data, 0, tensorSize.toInt())
                            result[currentKey] = tensor
                        }

                        if (flag) {
                            dictA = result
                        }
                    }
                }
            } catch (e: Exception) {
                // unreadable or truncated file: no tensors
            } catch (t: Throwable) {
                // An Exception such as bad JSON, an I/O error or a bounds error just drops the
                // result; any other Throwable is reported against ModelStorage.
                ErrorReporter.report(ModelStorage::class.java, t)
            }
        }
        val dictB: HashMap<String, Tensor>?
        if (dictA == null) {
            dictB = null
        } else {
            val renamed = HashMap<String, Tensor>()
            var mapping: Map<String, String>? = null
            // If RuleMap is suppressed or nameMapping throws, every key keeps its own name.
            val lock = ErrorReporter.isSuppressed(RuleMap::class.java)
            if (!lock) {
                try {
                    mapping = RuleMap.nameMapping
                } catch (t: Throwable) {
                    ErrorReporter.report(RuleMap::class.java, t)
                    mapping = null
                }
            }
            // a key mapped to null discards the whole result
            var complete = true
            for (entry in dictA.entries) {
                var key: String = entry.key
                // A key absent from the mapping keeps its name; when two keys map to the same
                // name, only the one put last remains.
                if (mapping != null && mapping.containsKey(entry.key)) {
                    val mappedKey = mapping[entry.key]
                    if (mappedKey == null) {
                        complete = false
                        break
                    }
                    key = mappedKey
                }
                renamed.put(key, entry.value)
            }
            dictB = if (complete) renamed else null
        }

        //根据 dictB 生成 RuleMap
        val ruleMap1 = if (dictB != null) try {
            RuleMap(dictB)
        } catch (e: Exception) {
            null
        } else null
        val ruleMap2 = ruleMap1 ?: return
        //依次加载 assets
        val entries = slaves
        val count = entries.size
        for (index in 0 until count) {
            // Each element is cast to AssetEntry; an element of any other type throws
            // ClassCastException.
            val next = entries.get(index) as AssetEntry
            //构造加载参数
            val builder = StringBuilder().append(next.useCase).append('_')
            // The cache file name starts with useCase and '_', and StringUtils.appendToString
            // completes it from ruleId and "_rule".
            val fileName = StringUtils.appendToString(next.ruleId, "_rule", builder)
            val url = next.downloadUrl
            val file = p_2(17, next, ruleMap2)

            //缓存处理
            val cacheFile: File = File(
                ModelStorage.getDirectory(),
                fileName
            )
            // A download starts only when there is a URL and no cached file. Otherwise the object
            // gets the cache file directly, even if that file does not exist.
            if (url != null && !cacheFile.exists()) {
                FileDownloader(url, cacheFile, file).execute()
            } else {
                file.d(cacheFile)
            }
        }

    }
    val slaves:ArrayList<*>
    constructor(slaves:ArrayList<*>){
        this.slaves = slaves
    }
    @Suppress("UNCHECKED_CAST")
    override fun execute(task: TaskDispatcher) {
        val taskDispatcher = DramaResultCallback(task, 0)
        JOWOSdk.requestFeedListByVidList(slaves as ArrayList<String>, taskDispatcher)
    }
}
