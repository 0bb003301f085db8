/*
 * RecyclerView adapter that draws announcements as a timeline of cards. Each new holder sizes its
 * card from the screen width and reports its vertical divider's screen x once, through
 * VerticalLineLayoutListener, to the callback the activity supplies. Card taps go to the
 * item-click listener with the announcement and its position. bind hides the date header when the
 * previous item falls on the same day, and it turns the first <a>…</a> span of the body into a
 * clickable link that opens a web view.
 */
package com.ixtefen.android.ocha.presentation.view.notification;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixtefen.android.ocha.commonui.drag.BaseRecyclerAdapter;
import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.util.DateTimeUtils;
import com.ixtefen.android.ocha.commonui.widget.OcClickSpannableBuilder;
import com.ixtefen.android.ocha.domain.interactor.announcement.model.Announcement;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.view.setting.WebviewActivity_;
import com.ochapos.vn.R;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class NotificationAdapter extends BaseRecyclerAdapter<Announcement, RecyclerView.ViewHolder> {
	/**
	 * Null until setItemClickListener is called, and taps are ignored while it is null.
	 */
	private Function2<? super Announcement, ? super Integer, Unit> itemClickListener;
	/**
	 * Receives a pixel x coordinate. Each newly created holder calls it once.
	 */
	private final Function1<Integer, Unit> verticalLineCallback;

	public NotificationAdapter(Function1<? super Integer, Unit> verticalLineX) {
		Intrinsics.checkNotNullParameter(verticalLineX, "verticalLineX");
		this.verticalLineCallback = (Function1<Integer, Unit>) verticalLineX;
	}

	/**
	 * Static accessor used by VerticalLineLayoutListener to reach the callback.
	 */
	public static final Function1 getVerticalLineCallback(NotificationAdapter adapter) {
		return adapter.verticalLineCallback;
	}

	public final void setItemClickListener(Function2<? super Announcement, ? super Integer, Unit> listener) {
		this.itemClickListener = listener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		Intrinsics.checkNotNullParameter(parent, "parent");
		final NotificationViewHolder holder;
		holder = new NotificationViewHolder(this.inflate(R.layout.ocha_notification_view, parent));
		// The listener removes itself after its first global layout, so each holder reports only
		// once.
		holder.getVerticalDividerView().getViewTreeObserver()
				.addOnGlobalLayoutListener(new VerticalLineLayoutListener(holder, this));
		// Card width is the screen width minus twice each margin dimension. For example, 1080 −
		// 2·48 − 2·24 = 936 px, with the fractional part dropped by the int cast.
		int w = (int) (CommonUtils.getScreenWidth(parent.getContext()) - parent.getContext().getResources().getDimension(R.dimen.oc_margin_noti_timeline) * (float) 2 - parent.getContext().getResources().getDimension(R.dimen.oc_now_massive_margin) * (float) 2);
		final ViewGroup.LayoutParams notiItemParam = holder.getNotiItemLayout().getLayoutParams();
		// This changes the existing params object in place, so the new width applies when the card
		// is first laid out.
		notiItemParam.width = w;
		holder.getNotiItemLayout().setOnClickListener((view) -> {
			onItemViewClicked(this, holder, view);
		});
		// LinkMovementMethod lets the clickable span built in bind receive taps.
		holder.getBodyView().setMovementMethod(LinkMovementMethod.getInstance());
		return holder;
	}

	private static final void onItemViewClicked(NotificationAdapter adapter, NotificationViewHolder holder, View view) {
		Intrinsics.checkNotNullParameter(adapter, "adapter");
		Intrinsics.checkNotNullParameter(holder, "holder");
		// The card stays disabled while the listener runs synchronously and is re-enabled
		// afterwards.
		view.setEnabled(false);
		Function2 listener = adapter.itemClickListener;
		// NO_POSITION means the holder is no longer tied to an adapter item, so the tap is
		// dropped.
		if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
			listener.invoke(adapter.getItems().get(holder.getAdapterPosition()), holder.getAdapterPosition());
		}

		view.setEnabled(true);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		Intrinsics.checkNotNullParameter(holder, "holder");
		super.onBindViewHolder(holder, position);
		NotificationViewHolder notiHolder = (NotificationViewHolder) holder;
		Announcement announcement = this.getItems().get(position);
		notiHolder.bind(announcement, position);
	}

	/**
	 * Inner rather than static so that bind can read the outer adapter's items.
	 */
	public final class NotificationViewHolder extends RecyclerView.ViewHolder {
		private final View itemView;
		private final Context context;
		private final ImageView dotView;
		private final TextView dateView;
		private final TextView timeView;
		private final TextView titleView;
		private final ImageView posterView;
		private final View dividerView;
		private final FrameLayout checkDetailLayout;
		private final TextView bodyView;
		private final View verticalDividerView;
		private final View notiItemLayout;

		/**
		 * Every child view is looked up once here. Each checkNotNullExpressionValue throws if the
		 * layout lacks that id.
		 */
		public NotificationViewHolder(View view) {
			super(view);

			Intrinsics.checkNotNullParameter(view, "view");
			this.itemView = view;
			this.context = this.itemView.getContext();
			View child = this.itemView.findViewById(R.id.ivDot);
			Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.ivDot)");
			this.dotView = (ImageView) child;
			child = this.itemView.findViewById(R.id.tvDate);
			Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.tvDate)");
			this.dateView = (TextView) child;
			child = this.itemView.findViewById(R.id.tvTime);
			Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.tvTime)");
			this.timeView = (TextView) child;
			child = this.itemView.findViewById(R.id.tvTitle);
			Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.tvTitle)");
			this.titleView = (TextView) child;
			child = this.itemView.findViewById(R.id.ivPoster);
			Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.ivPoster)");
			this.posterView = (ImageView) child;
			child = this.itemView.findViewById(R.id.divider);
			Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.divider)");
			this.dividerView = child;
			child = this.itemView.findViewById(R.id.layoutCheckDetail);
			Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.layoutCheckDetail)");
			this.checkDetailLayout = (FrameLayout) child;
			child = this.itemView.findViewById(R.id.tvBody);
			Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.tvBody)");
			this.bodyView = (TextView) child;
			child = this.itemView.findViewById(R.id.verticalDivider);
			Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.verticalDivider)");
			this.verticalDividerView = child;
			child = this.itemView.findViewById(R.id.layoutNotiItem);
			Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.layoutNotiItem)");
			this.notiItemLayout = child;
		}

		public final TextView getBodyView() {
			return this.bodyView;
		}

		public final View getVerticalDividerView() {
			return this.verticalDividerView;
		}

		public final View getNotiItemLayout() {
			return this.notiItemLayout;
		}

		public final void bind(Announcement item, int position) {
			if (item != null) {
				// first is the day label and second the time text, both in the app's current
				// language.
				Pair dayAndTime = DateTimeUtils.getDayLabelAndDate(this.context, item.deliveryTime, OchaApp.getInstance().getLanguage());
				this.dateView.setText((CharSequence) dayAndTime.first);
				this.timeView.setText((CharSequence) dayAndTime.second);
				// The first row always shows its date and dot, which starts the timeline.
				if (position != 0) {
					// A null neighbour counts as delivery time 0. For example, a previous item at
					// 09:00 and a current one at 17:00 on the same day hide this row's date and
					// dot, so a day shows a single header.
					Announcement prevItem = getItems().get(this.getAdapterPosition() - 1);
					long prevDeliveryTime = prevItem == null ? 0L : prevItem.deliveryTime;

					Announcement currItem = getItems().get(position);
					long currentDeliveryTime = currItem != null ? currItem.deliveryTime : 0L;
					if (DateTimeUtils.isSameDay(prevDeliveryTime, currentDeliveryTime)) {
						this.dateView.setVisibility(View.GONE);
						this.dotView.setVisibility(View.GONE);
					} else {
						this.dateView.setVisibility(View.VISIBLE);
						this.dotView.setVisibility(View.VISIBLE);
					}
				} else {
					this.dateView.setVisibility(View.VISIBLE);
					this.dotView.setVisibility(View.VISIBLE);
				}

				// Visibility is set in both branches because holders are recycled between items.
				// Glide loads without a cross-fade.
				if (!StringUtils.isEmpty(item.image)) {
					this.posterView.setVisibility(View.VISIBLE);
					Glide.with(this.context).load(item.image).dontAnimate().into(this.posterView);
				} else {
					this.posterView.setVisibility(View.GONE);
				}

				this.titleView.setText(item.title);
				// The divider and the check-detail area appear only for announcements with a link.
				if (StringUtils.isEmpty(item.link)) {
					this.dividerView.setVisibility(View.GONE);
					this.checkDetailLayout.setVisibility(View.GONE);
				} else {
					this.dividerView.setVisibility(View.VISIBLE);
					this.checkDetailLayout.setVisibility(View.VISIBLE);
				}

				String notificationBody = item.body;
				// Throws when the announcement has no body.
				Intrinsics.checkNotNullExpressionValue(notificationBody, "notificationBody");
				CharSequence bodyText = notificationBody;
				// Only the first occurrence of each tag counts, and the match is case-sensitive.
				int startIndex = StringsKt.indexOf(bodyText, "<a>", 0, false);
				Intrinsics.checkNotNullExpressionValue(notificationBody, "notificationBody");
				int endIndex = StringsKt.indexOf(bodyText, "</a>", 0, false);
				if (!StringUtils.isEmpty(notificationBody)) {
					if (startIndex != -1 && endIndex != -1) {
						// Steps past the opening tag. For example, in "Tap <a>go</a> now", <a> is
						// at 4, so startIndex becomes 7; </a> is at 9, so the substring is "go".
						startIndex += "<a>".length();
						// Rejects a closing tag placed before the opening one. For example,
						// "</a>x<a>" gives endIndex 0 and startIndex 8.
						if (startIndex < notificationBody.length() && endIndex >= 0 && startIndex <= endIndex) {
							Intrinsics.checkNotNullExpressionValue(notificationBody, "notificationBody");
							// The inner text is both the visible link label and the URL handed to
							// the web view.
							String subString = notificationBody.substring(startIndex, endIndex);
							Intrinsics.checkNotNullExpressionValue(subString, "this as java.lang.String\u2026ing(startIndex, endIndex)");
							Intrinsics.checkNotNullExpressionValue(notificationBody, "notificationBody");
							// Every occurrence of both tags is removed. The example becomes "Tap
							// go now".
							String withoutOpenTag = (new Regex("<a>")).replace(bodyText, "");
							Intrinsics.checkNotNullExpressionValue(withoutOpenTag, "notificationBody");
							String withoutTags = (new Regex("</a>")).replace(withoutOpenTag, "");
							Intrinsics.checkNotNullExpressionValue(withoutTags, "notificationBody");
							CharSequence plainBody = withoutTags;
							// Trims characters up to ' ' from both ends
							int bodyEnd = plainBody.length() - 1;
							int bodyStart = 0;
							boolean bodyStartFound = false;
							while (bodyStart <= bodyEnd) {
								boolean isBlank = Intrinsics.compare(plainBody.charAt(!bodyStartFound ? bodyStart : bodyEnd), 32) <= 0;
								if (!bodyStartFound) {
									if (!isBlank) {
										bodyStartFound = true;
										continue;
									}
									bodyStart++;
									continue;
								}
								if (!isBlank) {
									break;
								}
								bodyEnd--;
							}
							// The builder holds the tag-free, trimmed body, in which the link
							// label is then located.
							OcClickSpannableBuilder builder = new OcClickSpannableBuilder(plainBody.subSequence(bodyStart, bodyEnd + 1).toString());
							CharSequence linkText = subString;
							// Trims characters up to ' ' from both ends
							int linkEnd = linkText.length() - 1;
							int linkStart = 0;
							boolean linkStartFound = false;
							while (linkStart <= linkEnd) {
								boolean isBlank = Intrinsics.compare(linkText.charAt(!linkStartFound ? linkStart : linkEnd), 32) <= 0;
								if (!linkStartFound) {
									if (!isBlank) {
										linkStartFound = true;
										continue;
									}
									linkStart++;
									continue;
								}
								if (!isBlank) {
									break;
								}
								linkEnd--;
							}
							NotificationViewHolder holder = this;
							// The span is located by the trimmed label, while the click opens the
							// untrimmed inner text.
							builder.setClickableSpan(linkText.subSequence(linkStart, linkEnd + 1).toString(), false,
									ContextCompat.getColor(this.context, R.color.oc_green_button), null, () -> openWebview(holder, subString));
							this.bodyView.setText(builder);
						} else {
							this.bodyView.setText(item.body);
						}

						// When the tags are found but the bounds check fails, the body is shown
						// as plain text.
						return;
					}

					// A body without both tags is shown unchanged.
					this.bodyView.setText(item.body);
				}


			}
		}

		/**
		 * Uses the given holder's context to start the web view with the URL.
		 */
		private final void openWebview(NotificationViewHolder holder, String url) {
			Intrinsics.checkNotNullParameter(holder, "holder");
			Intrinsics.checkNotNullParameter(url, "url");
			WebviewActivity_.createIntent(holder.itemView.getContext()).url(url).start();
		}
	}
}
