/*
 * Shows one paper product with its icon, name, description and price, and sets up the buy button
 * from the product's links. bind chooses default or local texts by isDefaultLocal, picks a
 * click-tracking tag, then clears the button handler. With several links, it builds a popup with
 * one entry per link that the button opens. With exactly one link, the button opens that link
 * directly. Both modes share lastClickTime, which drops any click within 1000 ms of the last
 * accepted one.
 */
package com.ixtefen.android.ocha.presentation.view.setting.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.posmall.model.MallLink;
import com.ixtefen.android.ocha.domain.interactor.posmall.model.ProductDetail;
import com.ixtefen.android.ocha.domain.interactor.tracking.model.TrackingPage;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.view.paperordering.ShopeeWebview_;
import com.ochapos.vn.R;

import java.util.Collections;
import java.util.List;

public class PrinterPaperView extends RelativeLayout {

    /**
     * These child views stay null until PrinterPaperViewImpl.onViewChanged assigns them.
     */
    ImageView paperIcon;

    OcTextView nameText;

    OcTextView priceText;

    OcTextView descriptionText;

    ImageView regionSelectionIcon;

    private PopupWindow regionPopup;
    /**
     * Product from the latest non-null bind; the single-link handler reads its links at click
     * time.
     */
    private ProductDetail selectedPaper;

    /**
     * Starts at 0, so the first click always passes the one-second check.
     */
    private long lastClickTime;

    public PrinterPaperView(Context context) {
        this(context, null, 0);
    }

    public PrinterPaperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPaperIcon(int id) {
        paperIcon.setImageResource(id);
    }

    public void setName(String nameString) {
        nameText.setText(nameString);
    }

    public void setPrice(String priceString) {
        priceText.setText(priceString);
    }

    public void setDescription(String descString) {
        descriptionText.setText(descString);
    }

    /**
     * A null product returns early and leaves the previous content and handlers in place.
     */
    public void bind(ProductDetail productInfo, boolean isDefaultLocal, int resId) {
        if (productInfo == null) {
            return;
        }
        this.selectedPaper = productInfo;
        paperIcon.setImageResource(resId);
        setName(isDefaultLocal ? productInfo.getName() : productInfo.getNameLocal());
        setDescription(isDefaultLocal ? productInfo.getDescription() : productInfo.getDescriptionLocal());
        setPrice(isDefaultLocal ? productInfo.getPriceDisplay() : productInfo.getPriceDisplayLocal());
        final TrackingPage trackingPage;
        // The tag is chosen from the default name. "80" is tested first, so a name containing both
        // 80 and 58 gets the 80 tag.
        if (productInfo.getName().contains("80")) {
            trackingPage = new TrackingPage("ocha_pos_service_tab", null, "shopee_80mm");
        } else if (productInfo.getName().contains("58")) {
            trackingPage = new TrackingPage("ocha_pos_service_tab", null, "shopee_58mm");
        } else {
            trackingPage = new TrackingPage("ocha_pos_service_tab", null, "shopee_label");
        }

        // Without links the buy button has no click handler.
        findViewById(R.id.buy_on_shopee).setOnClickListener(null);
        if (selectedPaper.getLinks() == null) {
            return;
        }
        // An empty link list matches neither branch, so the button keeps no handler and the region
        // icon keeps its earlier visibility.
        if (selectedPaper.getLinks().size() > 1) {
            regionSelectionIcon.setVisibility(VISIBLE);
            regionSelectionIcon.setImageResource(R.drawable.ele_list_dropdown);
            List<MallLink> links = selectedPaper.getLinks();
            // Sorts the list returned by getLinks() in place by MallLink's natural order.
            Collections.sort(links);

            // build region selectiin popup
            ViewGroup popupLayout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.oc_view_region_selection, null);
            LinearLayout container = (LinearLayout) popupLayout.findViewById(R.id.container);
            // 10 dp converted to pixels; for example, density 2.0 gives a 20 px top margin on
            // every entry after the first.
            int marginForList = (int) (10 * getResources().getDisplayMetrics().density);
            boolean isFirstEntry = true;
            for (MallLink product : selectedPaper.getLinks()) {
                OcTextView itemView = (OcTextView) LayoutInflater.from(getContext()).inflate(R.layout.view_shopee_region_select_item, container, false);
                // The local label falls back to the default label when it is null or empty.
                itemView.setText(isDefaultLocal ? product.getLabel() : TextUtils.isEmpty(product.getLabelLocal()) ? product.getLabel() : product.getLabelLocal());
                if(!isFirstEntry) {
                    ((LinearLayout.LayoutParams)itemView.getLayoutParams()).setMargins(0, marginForList, 0 ,0);;
                } else {
                    isFirstEntry = false;
                }
                itemView.setTag(product);
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MallLink product = (MallLink) v.getTag();
                        // Falls back to the in-app web view when the link cannot be opened
                        // externally, then closes the popup.
                        if (!CommonUtils.openExternalLink(product.getUrl(), getContext())) {
                            ShopeeWebview_.builder(getContext()).setUrl(product.getUrl()).start();
                        }
                        regionPopup.dismiss();
                    }
                });
                container.addView(itemView);
            }

            // The popup is 270 dp wide, or 810 px at density 3.0. Being focusable and
            // outside-touchable with a background lets a tap outside dismiss it.
            regionPopup = new PopupWindow(popupLayout, (int) (270 * getResources().getDisplayMetrics().density), LinearLayout.LayoutParams.WRAP_CONTENT);
            regionPopup.setFocusable(true);
            regionPopup.setOutsideTouchable(true);
            regionPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            findViewById(R.id.buy_on_shopee).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (System.currentTimeMillis() - lastClickTime > 1000) {
                        lastClickTime = System.currentTimeMillis();
                        // Shown below the button, shifted 16 dp left. The arrow points up while
                        // the popup is open and the dismiss listener turns it back down.
                        regionPopup.showAsDropDown(v, -(int)(16*getResources().getDisplayMetrics().density), 0);
                        regionSelectionIcon.setImageResource(R.drawable.ele_list_dropup);
                        OchaApp.getInstance().getModuleHelper().trackPage("click", trackingPage);
                    }
                }
            });
            regionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    regionSelectionIcon.setImageResource(R.drawable.ele_list_dropdown);
                }
            });
        } else if(selectedPaper.getLinks().size() > 0) {
            // A single link needs no region choice, so the dropdown icon is hidden.
            regionSelectionIcon.setVisibility(GONE);
            findViewById(R.id.buy_on_shopee).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (System.currentTimeMillis() - lastClickTime > 1000) {
                        lastClickTime = System.currentTimeMillis();
                        CommonUtils.openExternalLink(selectedPaper.getLinks().get(0).getUrl(), getContext());
                        OchaApp.getInstance().getModuleHelper().trackPage("click", trackingPage);
                    }
                }
            });
        }
    }
}
