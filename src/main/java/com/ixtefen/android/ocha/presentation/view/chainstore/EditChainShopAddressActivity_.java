package com.ixtefen.android.ocha.presentation.view.chainstore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixtefen.android.ocha.domain.interactor.setting.Address;
import com.ixtefen.android.ocha.presentation.view.setting.DistrictSelectActivity_;
import com.ixtefen.android.ocha.presentation.view.setting.RegionSelectActivity_;
import com.ochapos.vn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

/**
 * EditAddressActivity for the address of a chain shop, with its extras, views and the region and
 * district pickers' results bound.
 */
public final class EditChainShopAddressActivity_ extends EditAddressActivity {

    static final String EXTRA_ADDRESS = "address";
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_SHOW_BACK_ICON = "showBackIcon";
    static final int REQUEST_REGION = 4097;
    static final int REQUEST_DISTRICT = 4098;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey(EXTRA_ADDRESS)) {
                address = (Address) extras.getSerializable(EXTRA_ADDRESS);
            }
            if (extras.containsKey(EXTRA_TITLE)) {
                title = extras.getString(EXTRA_TITLE);
            }
            showBackIcon = extras.getBoolean(EXTRA_SHOW_BACK_ICON, showBackIcon);
        }
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        setContentView(R.layout.ocha_activity_edit_address);
        actionBar = findViewById(R.id.oc_action_bar);
        regionRow = findViewById(R.id.oc_region_row);
        districtRow = findViewById(R.id.oc_district_row);
        postalCodeRow = findViewById(R.id.oc_postal_code_row);
        streetAddressInput = findViewById(R.id.oc_street_address_input);
        progressView = findViewById(R.id.oc_progress_view);
        actionBar.setTitle(R.string.oc_title_branch_address);
        regionRow.setTitle(R.string.oc_label_region);
        districtRow.setTitle(R.string.oc_label_district);
        postalCodeRow.setTitle(R.string.oc_label_postal_code);
        setupViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REGION) {
            onRegionSelected(resultCode,
                    data != null ? data.getLongExtra(RegionSelectActivity_.RESULT_REGION_ID, 0L) : 0L,
                    data != null ? data.getStringExtra(RegionSelectActivity_.RESULT_REGION_NAME) : null);
        } else if (requestCode == REQUEST_DISTRICT) {
            onDistrictSelected(resultCode,
                    data != null ? data.getLongExtra(DistrictSelectActivity_.RESULT_DISTRICT_ID, 0L) : 0L,
                    data != null ? data.getStringExtra(DistrictSelectActivity_.RESULT_DISTRICT_NAME) : null);
        }
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, EditChainShopAddressActivity_.class);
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

        public IntentBuilder_ address(Address address) {
            return super.extra(EXTRA_ADDRESS, address);
        }

        public IntentBuilder_ title(String title) {
            return super.extra(EXTRA_TITLE, title);
        }

        public IntentBuilder_ showBackIcon(boolean showBackIcon) {
            return super.extra(EXTRA_SHOW_BACK_ICON, showBackIcon);
        }
    }
}
