package com.ixtefen.android.ocha.presentation.view.chainstore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.domain.interactor.chainstore.model.ChainShop;
import com.ixtefen.android.ocha.domain.interactor.chainstore.model.ChainStoreUiModel;
import com.ixtefen.android.ocha.domain.interactor.host.model.HostConfig;
import com.ixtefen.android.ocha.domain.interactor.setting.Address;
import com.ixtefen.android.ocha.framework.service.popnotification.model.PopNotificationModel;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.activity.BaseOchaActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.chainstore.model.ChainShopItem;
import com.ixtefen.android.ocha.presentation.view.chainstore.view.IChainStoreHomeView;
import com.ixtefen.android.ocha.presentation.widget.BaseListAdapter;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

import java.util.ArrayList;
import java.util.List;

/**
 * The chain owner's home after login: the branches of the chain as cards, each entered with a
 * branch login, and a last card that creates a branch. Signing out ends the owner's session and
 * goes back to the login screen.
 */
public final class OchaChainStoreHomeActivity_ extends BaseOchaActivity implements IChainStoreHomeView {

    /**
     * Id of the "add a branch" card that follows the branches.
     */
    static final long ADD_BRANCH_ID = -1L;
    static final int REQUEST_EDIT_ADDRESS = 4103;

    OcActionBar actionBar;
    RecyclerView shopList;
    View progressView;

    private ChainStoreHomePresenter homePresenter;
    private ShopAdapter adapter;
    private ChainShop editedShop;
    private long editedShopId = ADD_BRANCH_ID;
    private Address pendingAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a chain owner's session the base class has already gone to splash.
        if (isFinishing() || getViewComponent() == null) {
            return;
        }
        setContentView(R.layout.ocha_activity_chain_store_home);
        actionBar = findViewById(R.id.oc_action_bar);
        shopList = findViewById(R.id.oc_chain_shop_list);
        progressView = findViewById(R.id.oc_progress_view);

        homePresenter = new ChainStoreHomePresenter(this);
        getViewComponent().inject(homePresenter);

        actionBar.setTitle(R.string.oc_label_chain_owner);
        actionBar.hideNavIcon();
        actionBar.setActionLabel(R.string.oc_button_sign_out);
        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onActionClick() {
                confirmSignOut();
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });

        adapter = new ShopAdapter();
        shopList.setLayoutManager(new LinearLayoutManager(this));
        shopList.setAdapter(adapter);

        if (savedInstanceState != null) {
            editedShopId = savedInstanceState.getLong("edited_shop_id", ADD_BRANCH_ID);
        }

        homePresenter.loadPopNotifications();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("edited_shop_id", editedShopId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also reloads after a branch was created.
        if (homePresenter != null) {
            homePresenter.loadChainStore();
        }
    }

    @Override
    protected BasePresenter getBasePresenter() {
        return homePresenter;
    }

    private void confirmSignOut() {
        MessageHelper.showConfirmDialog(this, R.string.oc_button_confirm_sign_out,
                (dialog, which) -> homePresenter.logoutFromChainStore(), null);
    }

    void onShopClick(ChainShop shop) {
        if (shop == null || shop.id == ADD_BRANCH_ID) {
            openCreateBranch();
        }
    }

    void onEnterClick(ChainShop shop) {
        if (shop != null && shop.id != ADD_BRANCH_ID) {
            homePresenter.loginChainStoreBranch(shop);
        }
    }

    void onEditClick(ChainShop shop) {
        if (shop != null && shop.id != ADD_BRANCH_ID) {
            editedShop = shop;
            editedShopId = shop.id;
            EditChainShopAddressActivity_.intent(this).address(shop.profile.address).startForResult(REQUEST_EDIT_ADDRESS);
        }
    }

    /**
     * The branch's address the address screen returned: stored on the server, then the branches
     * are loaded again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT_ADDRESS && resultCode == RESULT_OK && data != null) {
            Address address = (Address) data.getSerializableExtra("key_address");
            if (editedShop != null) {
                editedShop.profile.address = address;
                homePresenter.updateBranchProfile(editedShop);
            } else {
                // Recreated meanwhile: applied once the branches are loaded again.
                pendingAddress = address;
            }
        }
    }

    private void openCreateBranch() {
        ArrayList<ChainShopItem> shops = new ArrayList<>();
        for (ChainShop shop : adapter.getItems()) {
            if (shop.id != ADD_BRANCH_ID) {
                shops.add(new ChainShopItem(shop.id, shop.profile != null ? shop.profile.name : ""));
            }
        }
        CreateBranchActivity_.intent(this).shops(shops).start();
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void setLoading(boolean loading) {
        progressView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /**
     * The owner has been signed out of the chain home: back to the login screen.
     */
    @Override
    public void hideLoading() {
        progressView.setVisibility(View.GONE);
        presenter.openLoginDefault(this);
        finish();
    }

    @Override
    public void showData(ChainStoreUiModel chainStores) {
        List<ChainShop> shops = new ArrayList<>();
        if (chainStores != null && chainStores.getChainShopList() != null) {
            shops.addAll(chainStores.getChainShopList());
        }
        ChainShop addBranch = new ChainShop();
        addBranch.id = ADD_BRANCH_ID;
        shops.add(addBranch);
        adapter.setItems(shops);
        if (pendingAddress != null) {
            Address address = pendingAddress;
            pendingAddress = null;
            for (ChainShop shop : shops) {
                if (shop.id == editedShopId && shop.id != ADD_BRANCH_ID && shop.profile != null) {
                    editedShop = shop;
                    shop.profile.address = address;
                    homePresenter.updateBranchProfile(shop);
                    break;
                }
            }
        }
    }

    @Override
    public void showPopNotification(PopNotificationModel model) {
        final int notificationId = model.getServerId();
        MessageHelper.showPopNotification(this, R.layout.ocha_view_alert_dialog, model,
                v -> homePresenter.dismissPopNotification(notificationId));
    }

    /**
     * The owner is in the branch (OchaApp.onLogin has run): the branch loads like a shop login,
     * through its host when the branch runs one.
     */
    @Override
    public void showShopHost(HostConfig hostConfig) {
        if (hostConfig != null && hostConfig.isHostEnabled()) {
            presenter.openLoadingHome(this, hostConfig);
        } else {
            presenter.openLoadingHomeFromActivity(this);
        }
        finish();
    }

    private final class ShopAdapter extends BaseListAdapter<ChainShop, ChainShopItemView> {

        ShopAdapter() {
            setOnItemClickListener((shop, position) -> onShopClick(shop));
        }

        @Override
        protected ChainShopItemView createItemView(ViewGroup parent, int viewType) {
            final ChainShopItemView itemView = InflatedChainShopItemView.build(parent.getContext());
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            itemView.enterButton.setOnClickListener(v -> onEnterClick((ChainShop) itemView.getTag(R.id.oc_tag_data)));
            itemView.editButton.setOnClickListener(v -> onEditClick((ChainShop) itemView.getTag(R.id.oc_tag_data)));
            return itemView;
        }
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, OchaChainStoreHomeActivity_.class);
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
