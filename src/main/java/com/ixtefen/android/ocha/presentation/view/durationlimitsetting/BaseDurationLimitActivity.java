/*
 * Lets the user choose between no duration limit (value 0) and a custom limit typed as a number,
 * then reports the choice to the caller. A subclass assigns the view fields and durationLimit and
 * then calls initViews, which sets the starting mode, wires the action bar and adds a text watcher
 * that enables confirm only for a non-zero amount. selectCustomMode and selectDisabledMode switch
 * modes. On confirm, a changed value is returned as RESULT_OK under "DURATION_LIMIT". An unchanged
 * value, or back, finishes without setting a result.
 */
package com.ixtefen.android.ocha.presentation.view.durationlimitsetting;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixtefen.android.ocha.commonui.widget.OcEditText;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.view.activity.BaseOchaActivity;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;

public class BaseDurationLimitActivity
  extends BaseOchaActivity
{
  View amountContainer;
  OcEditText amountEdit;
  OcTextView customButton;
  OcTextView disabledButton;
  OcActionBar actionBar;
  /**
   * Zero means the limit is disabled; any other value is the custom limit shown in the amount
   * field.
   */
  int durationLimit = 0;
  
  /**
   * Must run only after every view field is assigned, because both branches and the listeners
   * dereference them without null checks.
   */
  void initViews()
  {
    if (durationLimit == 0)
    {
      disabledButton.setSelected(true);
      customButton.setSelected(false);
      amountContainer.setVisibility(View.GONE);
      actionBar.setActionEnabled(true);
    }
    else
    {
      customButton.setSelected(true);
      disabledButton.setSelected(false);
      amountContainer.setVisibility(View.VISIBLE);
      // This text is set before the watcher below is attached, so confirm stays disabled until the
      // user edits the amount.
      amountEdit.setText(String.valueOf(durationLimit));
      actionBar.setActionEnabled(false);
    }
    actionBar.setActionListener(new OcActionBar.ActionListener()
    {
      @Override
      public void onActionClick()
      {
        int tempDurationLimit;
        if (customButton.isSelected())
        {
          if (!amountEdit.getText().equals("")) {
            tempDurationLimit = Integer.valueOf(amountEdit.getText().toString());
          } else {
            tempDurationLimit = 0;
          }
        }
        else {
          tempDurationLimit = 0;
        }
        // Example: starting at 30, choosing disabled gives 0, which differs from 30, so 0 is
        // returned. Confirming 30 again just finishes, and the caller sees no OK result.
        if (tempDurationLimit != durationLimit)
        {
          durationLimit = tempDurationLimit;
          finishPage();
        }
        else
        {
          finish();
        }
      }
      
      @Override
      public void onBackClick()
      {
        finish();
      }
    });
    amountEdit.addTextChangedListener(new TextWatcher()
    {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
      
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {}
      
      @Override
      public void afterTextChanged(Editable s)
      {
        String sString = s.toString().trim();
        if (StringUtils.isEmpty(sString))
        {
          actionBar.setActionEnabled(false);
        }
        else
        {
          // With input capped at three characters, a digit-only amount falls in the range 0 to
          // 999.
          int amount = Integer.parseInt(sString);
          if (amount == 0) {
            actionBar.setActionEnabled(false);
          } else {
            actionBar.setActionEnabled(true);
          }
        }
      }
    });
    amountEdit.setMaxInputLength(3);
  }
  
  void selectCustomMode()
  {
    customButton.setSelected(true);
    disabledButton.setSelected(false);
    // The watcher is attached by now, so setting the stored limit runs it. A stored 0 shows "0"
    // and leaves confirm disabled.
    amountEdit.setText(String.valueOf(durationLimit));
    amountContainer.setVisibility(View.VISIBLE);
    actionBar.setActionEnabled(false);
  }
  
  void selectDisabledMode()
  {
    disabledButton.setSelected(true);
    customButton.setSelected(false);
    amountContainer.setVisibility(View.GONE);
    // Disabled mode needs no amount, so confirm is allowed at once.
    actionBar.setActionEnabled(true);
  }
  
  private void finishPage()
  {
    Intent returnIntent = new Intent();
    returnIntent.putExtra("DURATION_LIMIT", durationLimit);
    setResult(Activity.RESULT_OK, returnIntent);
    finish();
  }
}
