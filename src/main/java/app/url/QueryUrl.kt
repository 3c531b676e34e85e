/*
 * Splits a URL string at "?" into a base part and a map of key=value pairs, and rebuilds a string
 * from them. Instances come only from parse, and toString joins the pairs again.
 */
package app.url

import java.util.HashMap

/**
 * 带查询参数的链接
 * @property baseUrl 基础链接
 * @property query 查询参数对
 */
class QueryUrl private constructor(private val baseUrl :String, private val query :Map<String, String>?){
    /**
     * Exposes the base and the query map that QueryUrl keeps private.
     */
    class BaseUrl(val baseUrl: String, val query: Map<String, String>?)
    companion object Factory{
        fun parse(url :String):QueryUrl?{
            return try{
                if(url.isNullOrBlank()){
                    return null
                }
                val trimUrl = url.trim()
                // Two or more "?" make more than two pieces, so "a?b?c" returns null.
                val temp = trimUrl.split("?").toTypedArray()
                val map = HashMap<String, String>()
                if(temp.size == 1){
                    return QueryUrl(temp[0], map)
                }else if(temp.size == 2){
                    val pairs = temp[1].split("&").toTypedArray()
                    for (pair in pairs){
                        // Pairs not splitting into exactly two parts, like "flag" or "a=b=c", are
                        // dropped; a repeated key keeps its last value.
                        val keyValue = pair.split("=").toTypedArray()
                        if(keyValue.size == 2){
                            map[keyValue[0]] = keyValue[1]
                        }
                    }
                    QueryUrl(
                        temp[0],
                        map
                    )
                }else{
                    null
                }
            }catch (e :Exception){
                e.printStackTrace()
                null
            }
        }
    }
    fun toBaseUrl():BaseUrl{
        return BaseUrl(baseUrl, query)
    }
    override fun toString(): String {
        return if (!query.isNullOrEmpty()){
            val sb = StringBuffer()
            sb.append(baseUrl)
            sb.append('?')
            // Each pair adds a trailing "&", so the final one is removed next; order follows
            // HashMap iteration.
            query.forEach { entry -> sb.append("${entry.key}=${entry.value}&")}
            sb.deleteCharAt(sb.length-1).toString()
        }else{
            // An empty map gives only the base, so "x?" becomes "x".
            baseUrl
        }
    }
}
