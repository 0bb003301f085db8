package com.ixtefen.android.ocha.presentation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ochapos.vn.R;

/**
 * The screens' top bar: a navigation icon on the left (back or close), the title, and on the right
 * an optional progress spinner, a left action, a print option and the action button. Its children
 * are built here, so the bar needs no layout of its own.
 */
public class OcActionBar extends LinearLayout {

    /**
     * onBackClick is the navigation icon, onActionClick the action button.
     */
    public interface ActionListener {
        void onBackClick();

        void onActionClick();
    }

    public interface LeftActionListener {
        void onLeftAction();
    }

    private final ImageView navView;
    private final TextView titleView;
    private final ProgressBar progressBar;
    private final TextView leftActionView;
    private final TextView printView;
    private final TextView actionView;

    private ActionListener actionListener;
    private LeftActionListener leftActionListener;

    public OcActionBar(Context context) {
        this(context, null);
    }

    public OcActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OcActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(dp(56));

        navView = new ImageView(context);
        navView.setScaleType(ImageView.ScaleType.CENTER);
        navView.setContentDescription("back");
        navView.setImageResource(R.drawable.oc_element_icon_nav_back);
        addView(navView, new LayoutParams(dp(56), dp(56)));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(dp(32), dp(32)));

        leftActionView = actionText(context);
        leftActionView.setVisibility(GONE);
        addView(leftActionView);

        printView = actionText(context);
        printView.setText("Print");
        printView.setVisibility(GONE);
        addView(printView);

        // The action button shows only where the screen gives the bar an action: the layout's
        // actionLabel, or the code's setActionLabel, showActionButton or default look (labelled Save).
        actionView = actionText(context);
        actionView.setText(R.string.oc_button_save);
        actionView.setVisibility(GONE);
        addView(actionView);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.OcActionBar);
        if (attributes.hasValue(R.styleable.OcActionBar_actionLabel)) {
            setActionLabel(attributes.getText(R.styleable.OcActionBar_actionLabel));
        }
        if (attributes.hasValue(R.styleable.OcActionBar_title)) {
            setTitle(attributes.getText(R.styleable.OcActionBar_title));
        }
        attributes.recycle();

        navView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onBackClick();
                }
            }
        });
        actionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onActionClick();
                }
            }
        });
        leftActionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftActionListener != null) {
                    leftActionListener.onLeftAction();
                }
            }
        });
    }

    private TextView actionText(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setPadding(dp(16), 0, dp(16), 0);
        view.setMinHeight(dp(56));
        return view;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setActionListener(ActionListener listener) {
        actionListener = listener;
    }

    public void setLeftActionListener(LeftActionListener listener) {
        leftActionListener = listener;
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setNavIcon(int resId) {
        navView.setImageResource(resId);
        navView.setVisibility(VISIBLE);
    }

    public void showNavIcon() {
        navView.setVisibility(VISIBLE);
    }

    public void hideNavIcon() {
        navView.setVisibility(GONE);
    }

    public void showBackButton() {
        showNavIcon();
    }

    public void hideBackButton() {
        hideNavIcon();
    }

    /**
     * Setting a label also shows the action button.
     */
    public void setActionLabel(int resId) {
        setActionLabel(getContext().getString(resId));
    }

    public void setActionLabel(CharSequence label) {
        actionView.setText(label);
        actionView.setVisibility(VISIBLE);
    }

    public void setActionEnabled(boolean enabled) {
        actionView.setEnabled(enabled);
        actionView.setAlpha(enabled ? 1f : 0.4f);
    }

    public void setConfirmEnabled(boolean enabled) {
        setActionEnabled(enabled);
    }

    public void setActionButtonEnabled(boolean enabled) {
        setActionEnabled(enabled);
    }

    public void enableAction() {
        setActionEnabled(true);
    }

    public void disableAction() {
        setActionEnabled(false);
    }

    public void showActionButton() {
        actionView.setVisibility(VISIBLE);
    }

    public void hideActionButton() {
        actionView.setVisibility(GONE);
    }

    public void showAction() {
        showActionButton();
    }

    public void hideAction() {
        hideActionButton();
    }

    public void showActionMenu() {
        showActionButton();
    }

    public void hideActionMenu() {
        hideActionButton();
    }

    public void showConfirmButton() {
        showActionButton();
    }

    /**
     * Enables or disables every button of the bar, e.g. while a request is in progress.
     */
    public void setButtonsEnabled(boolean enabled) {
        navView.setEnabled(enabled);
        setLeftActionEnabled(enabled);
        setActionEnabled(enabled);
    }

    public void showProgress() {
        progressBar.setVisibility(VISIBLE);
    }

    public void hideProgress() {
        progressBar.setVisibility(GONE);
    }

    public void showPrintOption() {
        printView.setVisibility(VISIBLE);
    }

    public void hidePrintOption() {
        printView.setVisibility(GONE);
    }

    public void showLeftAction() {
        leftActionView.setVisibility(VISIBLE);
    }

    public void setLeftActionEnabled(boolean enabled) {
        leftActionView.setEnabled(enabled);
        leftActionView.setAlpha(enabled ? 1f : 0.4f);
    }

    /**
     * The default look: navigation icon and action button shown, no progress.
     */
    public void setupDefaultStyle() {
        showNavIcon();
        showActionButton();
        hideProgress();
    }

    public void setup() {
        setupDefaultStyle();
    }
}
