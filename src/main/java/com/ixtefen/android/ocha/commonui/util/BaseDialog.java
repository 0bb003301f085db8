package com.ixtefen.android.ocha.commonui.util;

import com.ochapos.vn.R;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixtefen.android.ocha.framework.service.popnotification.model.PopNotificationModel;

/**
 * A pop-up notification dialog: title, body and link name of the notification, in English or in
 * the local language, and an accept button. Subclasses supply the views of their layout and open
 * the link.
 */
public abstract class BaseDialog extends Dialog {

    private final Builder builder;

    protected BaseDialog(Builder builder, Context context) {
        super(context);
        this.builder = builder;
    }

    protected BaseDialog(Builder builder, Context context, int themeResId) {
        super(context, themeResId);
        this.builder = builder;
    }

    public abstract TextView getDialogTitleTextView();

    public abstract TextView getDialogBodyTextView();

    public abstract TextView getDialogLinkNameTextView();

    public abstract Button getDialogAcceptButton();

    public abstract void openLink();

    /**
     * Fills the views from the builder; called once the content view is set.
     */
    protected void setupDialog() {
        PopNotificationModel model = builder.getNotification();
        boolean localized = builder.isLocalized();
        TextView titleView = getDialogTitleTextView();
        if (titleView != null && model != null) {
            titleView.setText(localized ? model.getLocalTitle() : model.getEnTitle());
        }
        TextView bodyView = getDialogBodyTextView();
        if (bodyView != null && model != null) {
            bodyView.setText(localized ? model.getLocalBody() : model.getEnBody());
        }
        TextView linkView = getDialogLinkNameTextView();
        if (linkView != null) {
            String linkName = model == null ? null : (localized ? model.getLocalHyperLinkName() : model.getEnHyperLinkName());
            if (linkName == null || linkName.isEmpty()) {
                linkView.setVisibility(View.GONE);
            } else {
                linkView.setText(linkName);
                linkView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openLink();
                    }
                });
            }
        }
        Button acceptButton = getDialogAcceptButton();
        if (acceptButton != null) {
            acceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (builder.getClickListener() != null) {
                        builder.getClickListener().onClick(v);
                    }
                    dismiss();
                }
            });
        }
    }

    public abstract static class Builder {
        private int titleRes;
        private int themeResId = -1;
        private PopNotificationModel notification;
        private View.OnClickListener clickListener;
        private boolean english;

        protected Builder(Context context) {
        }

        public abstract Context getContext();

        public abstract BaseDialog build();

        public Builder setTitle(int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        public Builder setTheme(int themeResId) {
            this.themeResId = themeResId;
            return this;
        }

        public Builder setModel(PopNotificationModel notification) {
            this.notification = notification;
            return this;
        }

        public Builder setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public Builder setEnglish(boolean english) {
            this.english = english;
            return this;
        }

        public int getTitleRes() {
            return titleRes;
        }

        /**
         * -1 when no theme was set.
         */
        public int getThemeResId() {
            return themeResId;
        }

        /**
         * The layout the callers give through setTitle (MessageHelper.showPopNotification), else
         * the plain one.
         */
        public int getLayoutRes() {
            return titleRes > 0 ? titleRes : R.layout.oc_dialog_pop_notification;
        }

        public PopNotificationModel getNotification() {
            return notification;
        }

        public View.OnClickListener getClickListener() {
            return clickListener;
        }

        /**
         * True when the notification shows in the local language rather than English.
         */
        public boolean isLocalized() {
            return !english;
        }
    }
}
