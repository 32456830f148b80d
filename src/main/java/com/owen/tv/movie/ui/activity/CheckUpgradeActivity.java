/*
 * Screen that shows a fixed version label and asks Bugly's Beta module to check for an upgrade
 * when the confirm button is clicked. start() launches it from any context through
 * applyNewTaskFlag.
 */
package com.owen.tv.movie.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.owen.tv.movie.R;
import com.owen.tv.movie.ui.BaseActivity;
import com.tencent.bugly.beta.Beta;

/**
 * @描述: 检查是否有可用升级的Activity
 */
public class CheckUpgradeActivity extends BaseActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, CheckUpgradeActivity.class);
        BaseActivity.applyNewTaskFlag(context, starter);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_upgrade;
    }

    @Override
    public void initView() {
        // Binding wires the confirm button's click to onViewClick.
        ButterKnife.bind(this);
        TextView betaTitle = findViewById(R.id.beta_title);
        // The version text is a literal here and is not read from the package, so it must be
        // edited by hand when the version changes.
        betaTitle.setText("当前版本：V1.3.2");
    }

    @OnClick({R.id.beta_confirm_button})
    public void onViewClick(View view) {
        Beta.checkUpgrade();
    }
}
