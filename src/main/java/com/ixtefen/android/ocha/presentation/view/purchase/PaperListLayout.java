/*
 * A vertical panel that loads printer paper products when attached and shows each one as a
 * fixed-size card in paperContainer. On attach it creates and injects a PaperListPresenter once,
 * but only if a user component exists, then starts the load and records attachTime. The presenter
 * reports back through setInProgress, setOrderPapers and showMessage. On detach it cancels the
 * presenter's work and logs a "view" tracking event stamped with attachTime. paperContainer and
 * the language flag are assigned by the inflating subclass before any cards are built.
 */
package com.ixtefen.android.ocha.presentation.view.purchase;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.ixtefen.android.ocha.domain.interactor.posmall.model.ProductDetail;
import com.ixtefen.android.ocha.domain.interactor.tracking.model.TrackingEvent;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.setting.view.PrinterPaperView;
import com.ixtefen.android.ocha.presentation.view.setting.view.PrinterPaperViewImpl;
import com.ochapos.vn.R;

import java.util.Collections;
import java.util.List;

public class PaperListLayout extends LinearLayout implements PaperListView {

  /**
   * Created on the first attach and kept across detach and re-attach, so injection happens only
   * once.
   */
  private PaperListPresenter presenter;

  // progress listener
  private ProgressListener progressListener;

  // whether a load is in progress
  private boolean inProgress;

  // whether the chosen language is English
  private boolean english;

  /**
   * Wall-clock milliseconds of the latest attach that started a load; it stays 0 until then.
   */
  private long attachTime;

  /**
   * Set when loading first ends, and raised to at least attachTime on detach.
   */
  private long lastSeenTime;

  /**
   * Assigned by the inflating subclass; it must be set before setOrderPapers runs.
   */
  LinearLayout paperContainer;

  public PaperListLayout(Context context) {
    this(context, null, 0);
  }

  /**
   * The one-argument constructor delegates here with null attributes and style 0.
   */
  public PaperListLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setOrientation(LinearLayout.VERTICAL);
    setBackgroundColor(ContextCompat.getColor(context, R.color.oc_membership_bg));
  }

  void updateLanguageFlag() {
    // Any other language code, including null, gives false.
    english = "en".equals(OchaApp.getInstance().getLanguage());
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();

    // Without a user component the presenter cannot be injected, so nothing loads and attachTime
    // is left unchanged.
    if (OchaApp.getInstance().getUserComponent() == null) {
      return;
    }

    if (presenter == null) {
      presenter = new PaperListPresenter(this);
      OchaApp.getInstance().getUserComponent().inject(presenter);
    }

    presenter.loadPapers();
    attachTime = System.currentTimeMillis();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();

    if (presenter != null) {
      presenter.unsubscribeAll();
    }

    // If no load ever started, the event falls back to the detach time so it never carries a 0
    // timestamp.
    if (attachTime == 0) {
      attachTime = System.currentTimeMillis();
    }

    if (lastSeenTime < attachTime) {
      lastSeenTime = attachTime;
    }

    // The event's timestamp is attachTime, not the detach time.
    final TrackingEvent event = new TrackingEvent("view", "ocha_pos_order_paper", null, null, attachTime);
    OchaApp.getInstance().getModuleHelper().logEvent(event);
  }

  @Override
  public void showMessage(String text) {
    MessageHelper.showDialog(getContext(), text);
  }

  @Override
  public void setPurchaseLoader(ProgressListener listener) {
    progressListener = listener;
  }

  @Override
  public boolean isInProgress() {
    return inProgress;
  }

  @Override
  public void setInProgress(boolean progress) {
    inProgress = progress;
    // fire event
    if (progressListener != null) {
      progressListener.onProgressChanged(progress);
    }

    // Only the first time loading ends records lastSeenTime; later changes keep the first value.
    if (!progress && lastSeenTime == 0) {
      lastSeenTime = System.currentTimeMillis();
    }
  }

  @Override
  public void setOrderPapers(List<ProductDetail> papers) {
    // A null or empty result leaves any cards already shown in place.
    if (papers == null || papers.isEmpty()) {
      return;
    }

    // Sorts the caller's list in place by ProductDetail's natural order.
    Collections.sort(papers);

    // Clears the old cards so a repeated load does not duplicate them.
    paperContainer.removeAllViews();
    for (ProductDetail paper : papers) {
      PrinterPaperView view = PrinterPaperViewImpl.build(getContext());
      int imageId = R.drawable.oc_paper_roll_label;
      // For example, "ROLL 80MM" gets the 80 mm image and "58MM" gets the 58 mm image. "80MM" is
      // checked first, and any other or null denomination keeps the label roll image.
      if (paper.getDenomination() != null) {
        if (paper.getDenomination().contains("80MM")) {
          imageId = R.drawable.oc_paper_roll_80;
        } else if (paper.getDenomination().contains("58MM")) {
          imageId = R.drawable.oc_paper_roll_58;
        }
      }
      view.bind(paper, english, imageId);

      // The card size is in dp converted to pixels and truncated: at density 2.0 a card is 520 by
      // 700 px with a 20 px right margin.
      final float density = getResources().getDisplayMetrics().density;
      final int cardWidth = (int) (260 * density);
      final int cardHeight = (int) (350 * density);
      final LayoutParams cardParams = new LayoutParams(cardWidth, cardHeight);
      final int margin = (int) (10 * density);
      cardParams.setMargins(0, 0, margin, 0);

      paperContainer.addView(view);
      // Set after addView, so these params replace the defaults that addView gives the card.
      view.setLayoutParams(cardParams);
      view.setBackgroundResource(R.drawable.oc_bg_round_corner_panel);
    }
  }
}
