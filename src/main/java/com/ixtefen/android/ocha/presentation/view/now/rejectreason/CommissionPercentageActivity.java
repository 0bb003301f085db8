/*
 * Lets the user edit a commission percentage and hands the new value back to the caller.
 * setupViews wires the action bar: confirm puts the field's percentage under
 * "EXTRA_NEW_COMMISSION_PERCENTAGE" and finishes with RESULT_OK, while back just finishes.
 * originalCommission must be set before setupViews runs, because it decides both the prefill and
 * whether confirm can be enabled. Every view lookup goes through findCachedView, which memoizes
 * findViewById results in viewCache.
 */
package com.ixtefen.android.ocha.presentation.view.now.rejectreason;

import com.ochapos.vn.R;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixtefen.android.ocha.commonui.widget.OcPercentageEditText;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.view.activity.KeyboardDismissActivity;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

public class CommissionPercentageActivity extends KeyboardDismissActivity {

	/**
	 * Baseline that edits are compared against; left at zero, the field stays empty and shows the
	 * "0%" hint.
	 */
	protected BigDecimal originalCommission = BigDecimal.ZERO;

    public CommissionPercentageActivity() {
        super();
    }

    /**
     * Needs the layout already set, since every lookup goes through findCachedView; confirm starts
     * disabled and only the text watcher turns it on.
     */
    public void setupViews() {
        ((OcActionBar) findCachedView(R.id.oc_action_bar)).setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onActionClick() {
                Intent i = new Intent();
                i.putExtra("EXTRA_NEW_COMMISSION_PERCENTAGE", ((OcPercentageEditText) findCachedView(R.id.oc_edit_commission_percentage_value)).getPercentage());
                setResult(RESULT_OK, i);
                finish();
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
        ((OcActionBar) findCachedView(R.id.oc_action_bar)).setConfirmEnabled(false);
        ((OcPercentageEditText) findCachedView(R.id.oc_edit_commission_percentage_value)).setHint("0%");
        // Only a positive value prefills the field; the watcher is attached afterwards, so
        // prefilling does not enable confirm.
        if (originalCommission.compareTo(BigDecimal.ZERO) > 0) {
            ((OcPercentageEditText) findCachedView(R.id.oc_edit_commission_percentage_value)).setPercentage(originalCommission);
        }
        ((OcPercentageEditText) findCachedView(R.id.oc_edit_commission_percentage_value)).addTextChangedListener(new TextWatcher() {
            // Confirm is enabled only for non-empty text whose percentage differs from the
            // baseline, e.g. original 10 and typed 10 keeps it off, typed 12 turns it on.
            @Override
            public void afterTextChanged(Editable s) {
                ((OcActionBar) findCachedView(R.id.oc_action_bar)).setConfirmEnabled(!StringUtils.isEmpty(s.toString()) && ((OcPercentageEditText) findCachedView(R.id.oc_edit_commission_percentage_value)).getPercentage().compareTo(originalCommission) != 0);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

	/**
	 * First call for an id runs findViewById and stores the result; later calls return the stored
	 * view. A missing view returns null without being cached, so the next call looks it up again.
	 */
	public View findCachedView(int id) {
		View cachedView = viewCache.get(id);
		if (cachedView == null) {
			cachedView = findViewById(id);
			if (cachedView == null) {
				return null;
			}
			viewCache.put(id, cachedView);
		}
		return (View) cachedView;
	}

	/**
	 * Views found so far, keyed by resource id.
	 */
	public Map<Integer, View> viewCache = new LinkedHashMap<>();
}
