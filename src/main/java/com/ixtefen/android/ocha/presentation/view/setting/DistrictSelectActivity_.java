package com.ixtefen.android.ocha.presentation.view.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixtefen.android.ocha.domain.interactor.setting.District;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.view.activity.KeyboardDismissActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.DistrictPresenter;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a district of one region for an address. The choice goes back to the caller as
 * "districtId" and "districtName" (the name in the app's language).
 */
public final class DistrictSelectActivity_ extends KeyboardDismissActivity implements DistrictListView {

    static final String EXTRA_REGION_ID = "regionId";
    static final String EXTRA_SELECTED_DISTRICT_ID = "selectedDistrictId";
    public static final String RESULT_DISTRICT_ID = "districtId";
    public static final String RESULT_DISTRICT_NAME = "districtName";

    long regionId;
    long selectedDistrictId;

    OcActionBar actionBar;
    ListView districtList;
    View progressView;

    private DistrictPresenter districtPresenter;
    private final List<District> districts = new ArrayList<>();
    private boolean inProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            regionId = extras.getLong(EXTRA_REGION_ID);
            selectedDistrictId = extras.getLong(EXTRA_SELECTED_DISTRICT_ID);
        }
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        setContentView(R.layout.ocha_activity_location_select);
        actionBar = findViewById(R.id.oc_action_bar);
        districtList = findViewById(R.id.oc_location_list);
        progressView = findViewById(R.id.oc_progress_view);
        actionBar.setTitle(R.string.oc_label_district);
        actionBar.hideAction();
        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onActionClick() {
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
        districtList.setOnItemClickListener((parent, view, position, id) -> onDistrictClick(position));

        districtPresenter = new DistrictPresenter(this);
        if (getActivityComponent() != null) {
            getActivityComponent().inject(districtPresenter);
        } else if (getViewComponent() != null) {
            getViewComponent().inject(districtPresenter);
        }
        districtPresenter.loadDistricts(regionId);
    }

    @Override
    protected BasePresenter getBasePresenter() {
        return districtPresenter;
    }

    void onDistrictClick(int position) {
        if (position < 0 || position >= districts.size()) {
            return;
        }
        District district = districts.get(position);
        Intent result = new Intent();
        result.putExtra(RESULT_DISTRICT_ID, district.districtId);
        result.putExtra(RESULT_DISTRICT_NAME, nameOf(district));
        setResult(RESULT_OK, result);
        finish();
    }

    private static String nameOf(District district) {
        return "en".equals(OchaApp.getInstance().getLanguage()) ? district.districtName : district.localName;
    }

    @Override
    public void showDistricts(List<District> list) {
        districts.clear();
        districts.addAll(list);
        List<String> names = new ArrayList<>();
        int selected = -1;
        for (int i = 0; i < districts.size(); i++) {
            names.add(nameOf(districts.get(i)));
            if (districts.get(i).districtId == selectedDistrictId) {
                selected = i;
            }
        }
        districtList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        if (selected >= 0) {
            districtList.setItemChecked(selected, true);
        }
    }

    @Override
    public boolean isInProgress() {
        return inProgress;
    }

    @Override
    public void setInProgress(boolean inProgress) {
        this.inProgress = inProgress;
        progressView.setVisibility(inProgress ? View.VISIBLE : View.GONE);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, DistrictSelectActivity_.class);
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

        public IntentBuilder_ regionId(long regionId) {
            return super.extra(EXTRA_REGION_ID, regionId);
        }

        public IntentBuilder_ selectedDistrictId(long selectedDistrictId) {
            return super.extra(EXTRA_SELECTED_DISTRICT_ID, selectedDistrictId);
        }
    }
}
