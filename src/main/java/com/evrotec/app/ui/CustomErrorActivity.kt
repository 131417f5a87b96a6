/*
 * Crash screen for CustomActivityOnCrash. It reads the crash config from the launching intent and
 * finishes when there is none. Otherwise it passes the error details to the static onErrorLog
 * hook, then sets the button to restart or close the app, and adds an optional details dialog with
 * copy-to-clipboard and an optional error image. onErrorLog has to be set before this activity is
 * created for a crash to be passed on.
 */
package com.evrotec.app.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import cat.ereza.customactivityoncrash.CustomActivityOnCrash
import cat.ereza.customactivityoncrash.R

open class CustomErrorActivity: AppCompatActivity() {

    companion object {
        /**
         * Shared by all instances; it gets the full error text each time onCreate finds a config,
         * and when it is null nothing is passed on.
         */
        var onErrorLog:((String)->Unit)?=null
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        // AppCompatActivity needs an AppCompat theme, so a theme without windowActionBar is
        // replaced before setContentView.
        val attributes = obtainStyledAttributes(R.styleable.AppCompatTheme)
        if(!attributes.hasValue(R.styleable.AppCompatTheme_windowActionBar)) {
            //AppCompat Guard
            //Force use default ActionBar theme
            setTheme(R.style.Theme_AppCompat_Light_DarkActionBar)
        }

        // The TypedArray is recycled once its only check is done.
        attributes.recycle()
        setContentView(R.layout.customactivityoncrash_default_error_activity)
        val restartButton = findViewById<Button>(R.id.customactivityoncrash_error_activity_restart_button)
        val config = CustomActivityOnCrash.getConfigFromIntent(intent)
        // An intent without crash config, such as a direct launch, leaves nothing to show.
        if(config==null){
            //No crash config - just finish the activity.
            finish();
            return
        }

        // This runs on every onCreate, so recreating the activity passes the same error again.
        if(onErrorLog!=null){
            val errorInformation = CustomActivityOnCrash.getAllErrorDetailsFromIntent(this, intent)
            onErrorLog!!.invoke(errorInformation)
        }

        // Restarting needs both the flag and a restart class; otherwise the button closes the app
        // and keeps its text from the layout.
        if(config.isShowRestartButton && config.restartActivityClass!=null){
            restartButton.setText(R.string.customactivityoncrash_error_activity_restart_app);
            restartButton.setOnClickListener { CustomActivityOnCrash.restartApplication(this@CustomErrorActivity, config) }
        }
        else{
            restartButton.setOnClickListener { CustomActivityOnCrash.closeApplication(this@CustomErrorActivity, config) }
        }

        val moreInfoButton = findViewById<Button>(R.id.customactivityoncrash_error_activity_more_info_button);
        if(config.isShowErrorDetails){
            moreInfoButton.setOnClickListener {
                val dialogBuilder = AlertDialog.Builder(this)
                        .setTitle(R.string.customactivityoncrash_error_activity_error_details_title)
                        .setMessage(CustomActivityOnCrash.getAllErrorDetailsFromIntent(this@CustomErrorActivity, intent))
                        .setPositiveButton(R.string.customactivityoncrash_error_activity_error_details_close, null)
                        .setNeutralButton(R.string.customactivityoncrash_error_activity_error_details_copy,
                                { _, _ -> copyErrorToClipboard() })
                        .show()
                // The message view exists only after show(); getDimension returns pixels, so the
                // size is set in COMPLEX_UNIT_PX.
                val textView = dialogBuilder.findViewById<TextView>(android.R.id.message)
                if(textView!=null){
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimension(R.dimen.customactivityoncrash_error_activity_error_details_text_size));
                }
            }
        }
        else{
            moreInfoButton.setVisibility(View.GONE);
        }

        val errorDrawable = config.errorDrawable
        val errorImageView = findViewById<ImageView>(R.id.customactivityoncrash_error_activity_image);

        // A null errorDrawable keeps the image from the layout.
        if(errorDrawable!=null){
            errorImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(),errorDrawable,getTheme()))
        }
    }

    /**
     * The details are read again from the intent, not cached from onCreate.
     */
    fun copyErrorToClipboard(){
        val errorInformation = CustomActivityOnCrash.getAllErrorDetailsFromIntent(this, intent)
        //Get a ClipboardManager instance
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE)  as ClipboardManager
        //Create a new ClipData (what to copy)
        val clip = ClipData.newPlainText(getString(R.string.customactivityoncrash_error_activity_error_details_clipboard_label),
                errorInformation);
        //Set the clipboard contents
        clipboard.setPrimaryClip(clip);

        Toast.makeText(this@CustomErrorActivity,
                R.string.customactivityoncrash_error_activity_error_details_copied,
                Toast.LENGTH_SHORT).show();
    }
}
