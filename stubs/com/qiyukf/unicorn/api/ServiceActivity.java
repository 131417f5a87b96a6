/* Stand-in for the Qiyu customer-service screen: a plain screen, built in code, showing the title and the user id
 * that Unicorn.openServiceActivity passes. */
package com.qiyukf.unicorn.api;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ServiceActivity extends Activity {
    public static final String EXTRA_TITLE = "com.qiyukf.unicorn.api.TITLE";
    public static final String EXTRA_USER_ID = "com.qiyukf.unicorn.api.USER_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        setTitle(title);
        TextView text = new TextView(this);
        text.setText(title + "\n" + getIntent().getStringExtra(EXTRA_USER_ID));
        setContentView(text);
    }
}
