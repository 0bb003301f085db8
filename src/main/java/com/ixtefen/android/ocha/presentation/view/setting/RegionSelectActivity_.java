package com.ixtefen.android.ocha.presentation.view.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixtefen.android.ocha.domain.interactor.setting.Region;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.view.activity.KeyboardDismissActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.RegionListPresenter;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a region (province / city) of the country for an address. The choice goes back to the
 * caller as "regionId" and "regionName" (the name in the app's language).
 */
public final class RegionSelectActivity_ extends KeyboardDismissActivity implements RegionListView {

    static final String EXTRA_SELECTED_REGION_ID = "selectedRegionId";
    public static final String RESULT_REGION_ID = "regionId";
    public static final String RESULT_REGION_NAME = "regionName";

    long selectedRegionId;

    OcActionBar actionBar;
    ListView regionList;
    View progressView;

    private RegionListPresenter regionPresenter;
    private final List<Region> regions = new ArrayList<>();
    private boolean inProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            selectedRegionId = extras.getLong(EXTRA_SELECTED_REGION_ID);
        }
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        setContentView(R.layout.ocha_activity_location_select);
        actionBar = findViewById(R.id.oc_action_bar);
        regionList = findViewById(R.id.oc_location_list);
        progressView = findViewById(R.id.oc_progress_view);
        actionBar.setTitle(R.string.oc_label_region);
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
        regionList.setOnItemClickListener((parent, view, position, id) -> onRegionClick(position));

        regionPresenter = new RegionListPresenter(this);
        if (getActivityComponent() != null) {
            getActivityComponent().inject(regionPresenter);
        } else if (getViewComponent() != null) {
            getViewComponent().inject(regionPresenter);
        }
        regionPresenter.loadRegions();
    }

    @Override
    protected BasePresenter getBasePresenter() {
        return regionPresenter;
    }

    void onRegionClick(int position) {
        if (position < 0 || position >= regions.size()) {
            return;
        }
        Region region = regions.get(position);
        Intent result = new Intent();
        result.putExtra(RESULT_REGION_ID, region.regionId);
        result.putExtra(RESULT_REGION_NAME, nameOf(region));
        setResult(RESULT_OK, result);
        finish();
    }

    private static String nameOf(Region region) {
        return "en".equals(OchaApp.getInstance().getLanguage()) ? region.regionName : region.localName;
    }

    @Override
    public void showRegions(List<Region> list) {
        regions.clear();
        regions.addAll(list);
        List<String> names = new ArrayList<>();
        int selected = -1;
        for (int i = 0; i < regions.size(); i++) {
            names.add(nameOf(regions.get(i)));
            if (regions.get(i).regionId == selectedRegionId) {
                selected = i;
            }
        }
        regionList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        if (selected >= 0) {
            regionList.setItemChecked(selected, true);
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
            super(context, RegionSelectActivity_.class);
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

        public IntentBuilder_ selectedRegionId(long selectedRegionId) {
            return super.extra(EXTRA_SELECTED_REGION_ID, selectedRegionId);
        }
    }
}
