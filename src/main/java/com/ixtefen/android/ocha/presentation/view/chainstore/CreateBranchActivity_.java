package com.ixtefen.android.ocha.presentation.view.chainstore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixtefen.android.ocha.domain.interactor.setting.Address;
import com.ixtefen.android.ocha.presentation.view.chainstore.model.ChainShopItem;
import com.ochapos.vn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

import java.util.ArrayList;

/**
 * CreateBranchActivity with its extras, views and the address picker's result bound.
 */
public final class CreateBranchActivity_ extends CreateBranchActivity {

    static final String EXTRA_SHOPS = "shops";
    static final int REQUEST_ADDRESS = 1;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey(EXTRA_SHOPS)) {
            shops = (ArrayList<ChainShopItem>) extras.getSerializable(EXTRA_SHOPS);
        }
        if (shops == null) {
            shops = new ArrayList<>();
        }
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        setContentView(R.layout.ocha_activity_create_branch);
        actionBar = findViewById(R.id.oc_action_bar);
        branchNameRow = findViewById(R.id.oc_branch_name_row);
        addressRow = findViewById(R.id.oc_address_row);
        managerNameRow = findViewById(R.id.oc_manager_name_row);
        managerPhoneRow = findViewById(R.id.oc_manager_phone_row);
        shopSpinner = findViewById(R.id.oc_shop_spinner);
        progressView = findViewById(R.id.oc_progress_view);
        actionBar.setTitle(R.string.oc_title_create_branch);
        branchNameRow.setTitle(R.string.oc_label_branch_name);
        addressRow.setTitle(R.string.oc_label_address);
        managerNameRow.setTitle(R.string.oc_label_branch_manager_name);
        managerPhoneRow.setTitle(R.string.oc_label_branch_manager_phone);
        shopSpinner.setTitle(R.string.oc_label_copy_items_from);
        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADDRESS) {
            onAddressSelected(resultCode, data != null ? (Address) data.getSerializableExtra("key_address") : null);
        }
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, CreateBranchActivity_.class);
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

        public IntentBuilder_ shops(ArrayList<ChainShopItem> shops) {
            return super.extra(EXTRA_SHOPS, shops);
        }
    }
}
