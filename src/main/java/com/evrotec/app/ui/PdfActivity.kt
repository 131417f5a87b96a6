/*
 * Downloads the PDF named by the url extra as a byte array, shows it in the PDFView, and on
 * failure reports the error and closes the activity.
 */
package com.evrotec.app.ui

import com.github.barteksc.pdfviewer.PDFView
import com.evrotec.app.R

import java.io.ByteArrayInputStream

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra
import org.androidannotations.annotations.ViewById
import org.springframework.web.client.RestTemplate

@EActivity(R.layout.layout_pdf)
open class PdfActivity : AppBaseActivity() {

    @Extra
    lateinit var url: String

    @ViewById
    lateinit var pdfView: PDFView


    @AfterViews
    fun init() {
        setStatusBarColor(resources.getColor(com.aaej.common.R.color.colorPrimary))
        // uiProxy.execute receives three lambdas: the fetch, a success handler that gets the
        // fetched stream, and an error handler.
        uiProxy.execute({
            val template = RestTemplate(true)
            return@execute ByteArrayInputStream(template.getForObject(url, ByteArray::class.java))
        }, { res ->
            res.use {
                // Through use, the stream is closed once load() returns.
                pdfView.fromStream(it).load()
            }
        }, { ex ->
            uiProxy.error(ex);
            finish()
        })

    }
}
