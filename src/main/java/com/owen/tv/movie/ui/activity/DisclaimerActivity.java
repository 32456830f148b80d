/*
 * Disclaimer screen that shows its layout and writes a fixed version label into the version text
 * view; start passes the intent through BaseActivity.applyNewTaskFlag before launching it.
 */
package com.owen.tv.movie.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.owen.tv.movie.R;
import com.owen.tv.movie.ui.BaseActivity;

public class DisclaimerActivity extends BaseActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, DisclaimerActivity.class);
        BaseActivity.applyNewTaskFlag(context, intent);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_disclaimer;
    }

    @Override
    public void initView() {
        TextView tv = findViewById(R.id.activity_disclaimer_version_tv);
        tv.setText("版本：1.3.2");
    }
}
