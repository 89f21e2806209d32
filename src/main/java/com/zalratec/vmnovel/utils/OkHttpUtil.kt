/*
 * Wraps one shared OkHttp client with blocking helpers for GET, JSON POST and form POST, each
 * returning the response body as a string. Every call runs synchronously on the calling thread.
 * The GET and JSON POST swallow failures and return an empty string, while the form POST lets I/O
 * errors reach the caller.
 */
package com.zalratec.vmnovel.utils

import java.io.IOException
import java.util.HashMap
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import kotlin.Throws

object OkHttpUtil {
    val client = OkHttpClient()
    val JSON: MediaType? = MediaType.parse("application/json; charset=utf-8")

    /**
     * Because it is declared as operator get, it can be called as OkHttpUtil[url]. A missing body
     * also gives an empty string.
     */
    operator fun get(address: String): String {
        //我们创建Request请求
        val request = Request.Builder()
                .url(address) //设置我们的请求路径
                .build()
        try {
            //通过client发起请求
            val ssss = client.newCall(request)
            return ssss.execute().body()?.string() ?: ""
        } catch (e: IOException) {
            MLog.e("=========>>> ${e.message}")
        } catch (e: Throwable) {
            // any other failure also yields an empty result
        }
        return ""
    }

    @Throws(IOException::class)
    fun post(url: String, json: String): String? {
        val body = RequestBody.create(JSON, json)
        val request = Request.Builder()
                .url(url)
                .post(body)
                .build()
        //通过client发起请求
        try {
            // use closes the response once the body is read. A null body returns null here, unlike
            // a failure, which falls through to the empty string.
            client.newCall(request).execute().use { response -> return response.body()?.string() }
        } catch (e: Exception) {
            MLog.e("=========>>> ${e.message}")
        }

        return ""
    }

    @Throws(IOException::class)
    fun post(url: String, body: HashMap<String, String>, headers: Headers): String? {
        val builder = FormBody.Builder()
        body.keys.forEach {
            // Each map entry becomes one url-encoded form field.
            builder.add(it, body[it])
        }
        val request = Request.Builder()
                .url(url)
                .headers(headers)
                .post(builder.build())
                .build()
        client.newCall(request).execute().use { response -> return response.body()?.string() }
    }
}
