/*
 * A BaseDialog whose content view comes from the builder's layout resource. It hands its title,
 * body, link-name and accept-button views to the base class through the overridden getters. Its
 * link action opens the builder notification's hyperlink in a web-view screen. The Builder's build
 * chooses the themed constructor unless the theme id is -1.
 */
package com.ixtefen.android.ocha.presentation.widget;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.ixtefen.android.ocha.commonui.util.BaseDialog;
import com.ixtefen.android.ocha.presentation.view.setting.WebviewActivity_;
import com.ochapos.vn.R;

public final class TextDialog extends BaseDialog {

    private final Builder builder;

    private TextView _dialogTitleTextView;
    private TextView _dialogBodyTextView;
    private TextView _dialogLinkNameTextView;
    private Button _dialogAcceptButton;

    private TextDialog(final Builder builder, Context context) {
        super(builder, context);
        this.builder = builder;
        this.initViews();
    }

    private TextDialog(final Builder builder, Context context, int themeResId) {
        super(builder, context, themeResId);
        this.builder = builder;
        this.initViews();
    }

    private void initViews() {
        // With no layout resource (zero or below), no content is set, the view fields stay null
        // and setupDialog is not called, so every getter returns null.
        if (this.builder.getLayoutRes() <= 0) return;
        this.setContentView(this.builder.getLayoutRes());

        this._dialogTitleTextView = findViewById(R.id.oc_text_dialog_title);
        this._dialogBodyTextView = findViewById(R.id.oc_text_dialog_body);
        this._dialogLinkNameTextView = findViewById(R.id.oc_text_dialog_link_name);
        this._dialogAcceptButton = findViewById(R.id.oc_btn_dialog_accept);

        // This runs after the lookups so the overridden getters already return the found views.
        super.setupDialog();
    }

    @Override
    public TextView getDialogTitleTextView() {
        return this._dialogTitleTextView;
    }

    @Override
    public TextView getDialogBodyTextView() {
        return this._dialogBodyTextView;
    }

    @Override
    public TextView getDialogLinkNameTextView() {
        return this._dialogLinkNameTextView;
    }

    @Override
    public Button getDialogAcceptButton() {
        return this._dialogAcceptButton;
    }

    @Override
    public void openLink() {
        // The title is the notification's local link name when the builder is localized, and its
        // English link name otherwise. A null notification gives both a null title and a null URL.
        WebviewActivity_.createIntent(getContext())
                .title(builder.isLocalized() ? builder.getNotification() != null ? builder.getNotification().getLocalHyperLinkName() : null : builder.getNotification() != null ? builder.getNotification().getEnHyperLinkName() : null)
                .url(builder.getNotification() != null ? builder.getNotification().getHyperLink() : null)
                .start();
    }

    public static final class Builder extends BaseDialog.Builder {

        /**
         * Kept here because getContext is overridden to return this context.
         */
        private final Context context;

        public Builder(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public Context getContext() {
            return this.context;
        }

        @Override
        public BaseDialog build() {
            // A theme id of -1 means no theme, so the constructor without one is used; any other
            // value is passed on as the dialog theme.
            return this.getThemeResId() == -1 ? (BaseDialog) (new TextDialog(this, this.getContext())) : (BaseDialog) (new TextDialog(this, this.getContext(), this.getThemeResId()));
        }

    }
}
