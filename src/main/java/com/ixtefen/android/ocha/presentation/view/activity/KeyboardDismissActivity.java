/*
 * Sends every touch through hideKeyboardAndDispatch. When a touch with action code 0 arrives while
 * an EditText has focus, it hides the soft keyboard for that view, then dispatches the touch
 * normally.
 */
package com.ixtefen.android.ocha.presentation.view.activity;

import android.view.MotionEvent;
import android.widget.EditText;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;

public class KeyboardDismissActivity extends BaseOchaActivity {

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    return this.hideKeyboardAndDispatch(ev, true);
  }

  protected boolean hideKeyboardAndDispatch(MotionEvent ev, boolean exceptEditText) {
    if (exceptEditText && ev.getAction() == 0 && this.getCurrentFocus() != null && getCurrentFocus() instanceof EditText) {
      CommonUtils.hideKeyboard(this.getCurrentFocus());
    }

    // Any exception thrown during dispatch is swallowed, and the touch is reported as not handled.
    try {
      return super.dispatchTouchEvent(ev);
    } catch (Exception e) {
      return false;
    }
  }
}
