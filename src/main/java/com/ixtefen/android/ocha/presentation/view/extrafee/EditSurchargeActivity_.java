package com.ixtefen.android.ocha.presentation.view.extrafee;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.ixtefen.android.ocha.commonui.util.ErrorMessages;
import com.ixtefen.android.ocha.commonui.widget.OcPercentageEditText;
import com.ixtefen.android.ocha.domain.interactor.extrafee.model.ExtraFee;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.activity.BaseMvpActivity;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import java.math.BigDecimal;

/**
 * Creates or edits a surcharge: a name and a percentage added to the bill. Opened from the
 * add-to-menu page, a new surcharge is also put on the menu grid; the saved one's client id is
 * answered as SURCHARGE_ID.
 */
public final class EditSurchargeActivity_ extends BaseMvpActivity<ExtraFeePresenter>
        implements ExtraFeePresenter.ExtraFeeEditView {

    private static final BigDecimal HUNDRED = new BigDecimal(100);

    String clientId;
    boolean fromAddToMenu;

    private OcActionBar actionBar;
    private EditText nameEdit;
    private OcPercentageEditText percentageEdit;
    private Button deleteButton;
    private ProgressBar loadingView;
    private ExtraFee extraFee;

    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            clientId = extras.getString("clientId");
            fromAddToMenu = extras.getBoolean("fromAddToMenu");
        }
        super.onCreate(savedInstanceState);
        setContentView(buildViews());
        setupViews();
    }

    private View buildViews() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        actionBar = new OcActionBar(this);
        root.addView(actionBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        nameEdit = new EditText(this);
        nameEdit.setSingleLine(true);
        nameEdit.setHint(R.string.oc_hint_surcharge_name);
        root.addView(nameEdit);
        percentageEdit = new OcPercentageEditText(this);
        root.addView(percentageEdit);
        deleteButton = new Button(this);
        deleteButton.setText(R.string.oc_button_delete_surcharge);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteExtraFee();
            }
        });
        root.addView(deleteButton);
        loadingView = new ProgressBar(this);
        loadingView.setVisibility(View.GONE);
        root.addView(loadingView);
        return root;
    }

    void setupViews() {
        actionBar.setTitle(R.string.oc_title_surcharge);
        actionBar.setActionLabel(R.string.oc_button_save);
        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onActionClick() {
                saveExtraFee();
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
        deleteButton.setVisibility(TextUtils.isEmpty(clientId) ? View.GONE : View.VISIBLE);
        if (getActivityComponent() == null) {
            return;
        }
        presenter = new ExtraFeePresenter(this);
        getActivityComponent().inject(presenter);
        if (!TextUtils.isEmpty(clientId)) {
            presenter.loadExtraFee(clientId);
        }
    }

    /**
     * The name is required; the percentage must be above 0 and at most 100.
     */
    void saveExtraFee() {
        String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            MessageHelper.showToast(R.string.oc_error_surcharge_name_empty);
            return;
        }
        BigDecimal value = percentageEdit.getPercentage();
        if (value == null || value.compareTo(BigDecimal.ZERO) <= 0 || value.compareTo(HUNDRED) > 0) {
            MessageHelper.showToast(R.string.oc_error_surcharge_value);
            return;
        }
        ExtraFee toSave = extraFee == null ? new ExtraFee() : new ExtraFee(extraFee);
        toSave.name = name;
        toSave.value = value;
        presenter.saveExtraFee(toSave, extraFee == null && fromAddToMenu);
    }

    void deleteExtraFee() {
        if (extraFee == null) {
            return;
        }
        ExtraFee deleted = new ExtraFee(extraFee);
        deleted.enabled = false;
        presenter.saveExtraFee(deleted, false);
    }

    @Override
    public void showExtraFee(ExtraFee loaded) {
        extraFee = loaded;
        nameEdit.setText(loaded.name);
        percentageEdit.setPercentage(loaded.value);
    }

    @Override
    public void onExtraFeeSaved(ExtraFee saved) {
        Intent data = new Intent();
        data.putExtra("SURCHARGE_ID", saved.clientId);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void setLoading(boolean loading) {
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        actionBar.setActionEnabled(!loading);
    }

    @Override
    public void showError(Throwable error) {
        MessageHelper.showToast(ErrorMessages.getErrorMessage(error));
    }

    public static class IntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<IntentBuilder> {

        public IntentBuilder(Context context) {
            super(context, EditSurchargeActivity_.class);
        }

        public IntentBuilder clientId(String clientId) {
            return super.extra("clientId", clientId);
        }

        public IntentBuilder fromAddToMenu(boolean fromAddToMenu) {
            return super.extra("fromAddToMenu", fromAddToMenu);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            if (context instanceof Activity) {
                androidx.core.app.ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }
    }
}
