package com.evrotec.app.rest

import com.evrotec.app.utils.GsonUtils
import org.androidannotations.annotations.EBean
import org.springframework.http.HttpEntity
import org.springframework.http.HttpHeaders
import org.springframework.http.MediaType
import org.springframework.http.converter.StringHttpMessageConverter
import org.springframework.web.client.RestTemplate
import java.nio.charset.Charset

/**
 * Sends log reports to the log service at the root URL (the config's serviceUrl).
 */
@EBean
open class LogRestClient {
    private var rootUrl: String? = null

    fun setRootUrl(rootUrl: String?) {
        this.rootUrl = rootUrl
    }

    /**
     * POSTs the bean as UTF-8 JSON to <rootUrl>/log, on the calling thread; failures are thrown.
     */
    fun sendLog(logBean: LogBean) {
        val restTemplate = RestTemplate()
        restTemplate.messageConverters.clear()
        restTemplate.messageConverters.add(StringHttpMessageConverter(Charset.forName("utf-8")))
        val headers = HttpHeaders()
        headers.contentType = MediaType("application", "json", Charset.forName("utf-8"))
        restTemplate.postForObject("$rootUrl/log", HttpEntity(GsonUtils.toJson(logBean), headers), String::class.java)
    }
}
