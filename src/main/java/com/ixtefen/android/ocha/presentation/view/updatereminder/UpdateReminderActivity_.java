package com.ixtefen.android.ocha.presentation.view.updatereminder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.login.model.VersionInfo;
import com.ixtefen.android.ocha.presentation.view.activity.BaseOchaActivity;
import com.ochapos.vn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

/**
 * Tells the user a new version is out and opens the store page. A version whose support has ended
 * (VersionInfo.needsUpdate with status 3) can only be updated; otherwise "later" closes the screen
 * with RESULT_OK, which home takes as "remind me again".
 */
public final class UpdateReminderActivity_ extends BaseOchaActivity {

    static final String EXTRA_VERSION_INFO = "versionInfo";

    VersionInfo versionInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey(EXTRA_VERSION_INFO)) {
            versionInfo = (VersionInfo) extras.getSerializable(EXTRA_VERSION_INFO);
        }
        setContentView(R.layout.ocha_activity_update_reminder);
        OcTextView changeLog = findViewById(R.id.oc_update_reminder_changelog);
        changeLog.setText(versionInfo != null ? versionInfo.changeLog : "");
        findViewById(R.id.oc_update_reminder_update).setOnClickListener(v -> openStore());
        View later = findViewById(R.id.oc_update_reminder_later);
        later.setVisibility(isForced() ? View.GONE : View.VISIBLE);
        later.setOnClickListener(v -> {
            setResult(Activity.RESULT_OK);
            finish();
        });
    }

    private boolean isForced() {
        return versionInfo != null && versionInfo.supportStatus == 3;
    }

    private void openStore() {
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
        store.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (store.resolveActivity(getPackageManager()) != null) {
            startActivity(store);
        }
    }

    @Override
    public void onBackPressed() {
        if (!isForced()) {
            super.onBackPressed();
        }
    }

    @Override
    protected boolean requiresLogin() {
        return false;
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, UpdateReminderActivity_.class);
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

        public IntentBuilder_ versionInfo(VersionInfo versionInfo) {
            return super.extra(EXTRA_VERSION_INFO, versionInfo);
        }
    }
}
