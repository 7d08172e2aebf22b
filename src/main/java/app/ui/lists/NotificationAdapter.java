/*
 * Groups Notification items by their date string into sections of a sticky-header list built on
 * SectioningAdapter. setNotifications sorts the given list and fills an insertion-ordered map from
 * date key to items, so a section index is the position of its key in that map. Every section has
 * a header with the formatted date and a footer holding a divider. Item rows show title, subtitle,
 * an icon and a background colored by read state. A tap passes the row's Notification, stored as
 * the view tag at bind time, to the listener given to the constructor.
 */
package app.ui.lists;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.Notification;

import it.gardeno.mydolce.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import com.bumptech.glide.Glide;

import org.zakariya.stickyheaders.SectioningAdapter;

import utils.DateFormatter;
import utils.StringUtils;

public class NotificationAdapter extends SectioningAdapter {

    /**
     * LinkedHashMap keeps keys in insertion order, which follows the sorted dates, so section
     * indexes match display order.
     */
    private LinkedHashMap<String, List<Notification>> notifications = new LinkedHashMap<>();
    private OnNotificationClickListener listener;
    private Context ctx;

    public NotificationAdapter(Context ctx, List<Notification> notifications, OnNotificationClickListener listener) {
        this.listener = listener;
        this.ctx = ctx;
        setNotifications(notifications);
    }

    /**
     * Starts with no sections until setNotifications is called.
     */
    public NotificationAdapter(Context ctx, OnNotificationClickListener listener) {
        this.listener = listener;
        this.ctx = ctx;
    }

    @Override
    public int getNumberOfSections() {
        return notifications.size();
    }

    @Override
    public int getNumberOfItemsInSection(int sectionIndex) {
        // The section index picks the key at that position in insertion order; toArray builds a
        // new array on each call.
        Object key = notifications.keySet().toArray()[sectionIndex];
        return notifications.get(key).size();
    }

    @Override
    public boolean doesSectionHaveHeader(int sectionIndex) {
        return true;
    }

    @Override
    public boolean doesSectionHaveFooter(int sectionIndex) {
        // The footer only holds the divider and shows no item data, so onBindFooterViewHolder has
        // nothing to bind.
        return true;
    }

    @Override
    public NotificationHeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification_header, parent, false);
        return new NotificationHeaderViewHolder(view);
    }

    @Override
    public NotificationFooterViewHolder onCreateFooterViewHolder(ViewGroup parent, int footerType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification_footer, parent, false);
        return new NotificationFooterViewHolder(view);
    }

    @Override
    public NotificationItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false);
        return new NotificationItemViewHolder(view);

    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int sectionIndex, int headerType) {
        // The cast holds because onCreateHeaderViewHolder only creates this type.
        NotificationHeaderViewHolder headerViewHolder = (NotificationHeaderViewHolder) viewHolder;
        String headerTitle = notifications.keySet().toArray()[sectionIndex].toString();

        headerViewHolder.titleView.setText(
                StringUtils.underline(DateFormatter.formatDate(ctx, headerTitle))
        );
    }


    @Override
    public void onBindItemViewHolder(ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemType) {
        NotificationItemViewHolder notificationViewHolder = (NotificationItemViewHolder) viewHolder;
        // Finds the section's list through the key at sectionIndex, then the item by its index
        // inside that section.
        Notification item = notifications.get(notifications.keySet().toArray()[sectionIndex]).get(itemIndex);

        notificationViewHolder.titleLabel.setText(item.getTitle());

        notificationViewHolder.descriptionLabel.setText(item.getSubtitle());

        // The tag lets the click handler get this row's Notification without tracking positions;
        // it is reset on each bind, so a recycled row reports its current item.
        notificationViewHolder.itemView.setTag(item);

        // Uses the bundled notifications_icon when the item has no image URI.
        Glide.with(ctx)
                .load(item.getImageUri() != null
                        ? item.getImageUri() :R.drawable.notifications_icon)
                .circleCrop()
                .into(notificationViewHolder.notificationIconView);

        // Unread items get the azure1 background and read ones gray1; a color is set in both
        // cases, so a recycled row never keeps the previous item's color.
        int color = ctx.getResources().getColor(
                item.isNotRead()
                        ? R.color.azure1
                        : R.color.gray1);

        notificationViewHolder.backgroundView.setBackgroundColor(color);
    }

    @Override
    public void onBindFooterViewHolder(FooterViewHolder viewHolder, int sectionIndex, int footerType) {
    }


    public class NotificationHeaderViewHolder extends HeaderViewHolder {

        private TextView titleView;

        public NotificationHeaderViewHolder(View view) {
            super(view);

            // Find the TextView with ID "titleLabel" and assign it to titleView
            titleView = view.findViewById(R.id.titleLabel);
        }
    }

    public class NotificationItemViewHolder extends ItemViewHolder implements View.OnClickListener {
        private TextView titleLabel;
        private TextView descriptionLabel;
        private View backgroundView;
        private ImageView notificationIconView;

        public NotificationItemViewHolder(View view) {
            super(view);

            titleLabel = view.findViewById(R.id.titleLabel);
            descriptionLabel = view.findViewById(R.id.descriptionLabel);
            backgroundView = view.findViewById(R.id.backgroundView);
            notificationIconView = view.findViewById(R.id.notificationIcon);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Reads the Notification tag set in onBindItemViewHolder.
            Notification item = (Notification) view.getTag();
            listener.onNotificationClick(item);
        }
    }

    public class NotificationFooterViewHolder extends FooterViewHolder {

        private View divider;

        public NotificationFooterViewHolder(View view) {
            super(view);
            divider = view.findViewById(R.id.divider);
        }
    }

    public interface OnNotificationClickListener {
        void onNotificationClick(Notification notification);
    }

    /**
     * Sorts the caller's list in place, then groups by date; earlier sections are cleared, so each
     * call replaces the groups already there.
     */
    public void setNotifications(List<Notification> notifications) {
        // Sorting first puts equal dates next to each other, and the single-pass grouping below
        // depends on that.
        Collections.sort(notifications, (n1, n2) -> {
            // Items with an empty or null date sort first, and equal among themselves.
            if (StringUtils.isEmpty(n1.getDate()) || StringUtils.isEmpty(n2.getDate())) {
                return Boolean.compare(!StringUtils.isEmpty(n1.getDate()), !StringUtils.isEmpty(n2.getDate()));
            }
            return n1.getDate().compareToIgnoreCase(n2.getDate());
        });

        this.notifications.clear();
        // Starts as null, so the first item never matches it and always opens a new group.
        String key = null;
        for (int counter = 0; counter < notifications.size(); ++counter) {
            Notification notification = notifications.get(counter);
            // A null date is grouped with the empty ones.
            String notificationDate = notification.getDate() != null ? notification.getDate() : "";
            // Example: sorted dates "", "a", "a", "b" give three sections: "" with one item, "a"
            // with two, "b" with one. An empty input leaves no sections.
            if(!notificationDate.equalsIgnoreCase(key)) {
                key = notificationDate;
                List<Notification> notificationsGroup = new ArrayList<>();
                this.notifications.put(key, notificationsGroup);
            }
            this.notifications.get(notificationDate).add(notification);
        }
        // Tells SectioningAdapter that the whole structure changed, because sections may have been
        // added, removed or reordered.
        this.notifyAllSectionsDataSetChanged();
    }
}
