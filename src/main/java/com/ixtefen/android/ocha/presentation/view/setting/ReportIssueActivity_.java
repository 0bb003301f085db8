package com.ixtefen.android.ocha.presentation.view.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.widget.OcEditText;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.framework.monitor.FileLogger;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.activity.BaseOchaActivity;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

import java.util.ArrayList;

/**
 * Error report opened from the error prompt on home and from the about settings: the user describes
 * the problem, and sending writes the description into the file log, then uploads the kept log
 * files with the cart and order databases, as the support's log request does.
 */
public final class ReportIssueActivity_ extends BaseOchaActivity {

    private OcEditText descriptionEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oc_activity_report_issue);
        OcActionBar actionBar = findViewById(R.id.oc_action_bar);
        actionBar.setTitle(R.string.oc_title_report_issue);
        actionBar.setNavIcon(R.drawable.nav_ic_back);
        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onActionClick() {
            }
        });
        descriptionEdit = findViewById(R.id.oc_edit_report_issue);
        findViewById(R.id.oc_btn_send_report).setOnClickListener(v -> sendReport());
    }

    private void sendReport() {
        String description = descriptionEdit.getText() != null ? descriptionEdit.getText().toString().trim() : "";
        FileLogger.Companion.log("Issue report: " + description);
        ArrayList<String> databases = new ArrayList<>();
        databases.add("dbcart");
        databases.add("dborder");
        FileLogger.Companion.sendLog(0, System.currentTimeMillis(), false, LoginSession.getAccessToken(),
                CommonUtils.getLastShopId(this), CommonUtils.getLastDeviceId(this), databases);
        MessageHelper.showToast(R.string.oc_label_report_sent);
        finish();
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, ReportIssueActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }
    }
}
