// Stand-in for org.zakariya.stickyheaders.SectioningAdapter (stickyheaders, not served): a RecyclerView
// adapter over sections, each laid out as an optional header, its items and an optional footer.
package org.zakariya.stickyheaders;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SectioningAdapter extends RecyclerView.Adapter<SectioningAdapter.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class HeaderViewHolder extends ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ItemViewHolder extends ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class FooterViewHolder extends ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    public int getNumberOfSections() {
        return 0;
    }

    public int getNumberOfItemsInSection(int sectionIndex) {
        return 0;
    }

    public boolean doesSectionHaveHeader(int sectionIndex) {
        return false;
    }

    public boolean doesSectionHaveFooter(int sectionIndex) {
        return false;
    }

    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        return null;
    }

    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        return null;
    }

    public FooterViewHolder onCreateFooterViewHolder(ViewGroup parent, int footerType) {
        return null;
    }

    public void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int sectionIndex, int headerType) {
    }

    public void onBindItemViewHolder(ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemType) {
    }

    public void onBindFooterViewHolder(FooterViewHolder viewHolder, int sectionIndex, int footerType) {
    }

    public void notifyAllSectionsDataSetChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int s = 0; s < getNumberOfSections(); s++) {
            count += sectionSize(s);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[0];
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This stub always hands 0 as the header, item or footer type to the create and bind
        // hooks, whereas the library passes the per-row user type a subclass declares, so a
        // subclass that uses several types of header, item or footer view gets only one here.
        switch (viewType) {
            case TYPE_HEADER:
                return onCreateHeaderViewHolder(parent, 0);
            case TYPE_FOOTER:
                return onCreateFooterViewHolder(parent, 0);
            default:
                return onCreateItemViewHolder(parent, 0);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int[] place = locate(position);
        switch (place[0]) {
            case TYPE_HEADER:
                onBindHeaderViewHolder((HeaderViewHolder) holder, place[1], 0);
                break;
            case TYPE_FOOTER:
                onBindFooterViewHolder((FooterViewHolder) holder, place[1], 0);
                break;
            default:
                onBindItemViewHolder((ItemViewHolder) holder, place[1], place[2], 0);
        }
    }

    private int sectionSize(int sectionIndex) {
        return getNumberOfItemsInSection(sectionIndex)
                + (doesSectionHaveHeader(sectionIndex) ? 1 : 0)
                + (doesSectionHaveFooter(sectionIndex) ? 1 : 0);
    }

    /** The row's type, section index and item index within the section. */
    private int[] locate(int position) {
        // This stub works out a row by walking the sections again on every call. With one section
        // that has a header, three items and a footer, position 4 is past the header and the
        // items, so it maps to the footer.
        for (int s = 0; s < getNumberOfSections(); s++) {
            if (doesSectionHaveHeader(s)) {
                if (position == 0) {
                    return new int[]{TYPE_HEADER, s, 0};
                }
                position--;
            }
            int items = getNumberOfItemsInSection(s);
            if (position < items) {
                return new int[]{TYPE_ITEM, s, position};
            }
            position -= items;
            if (doesSectionHaveFooter(s)) {
                if (position == 0) {
                    return new int[]{TYPE_FOOTER, s, 0};
                }
                position--;
            }
        }
        throw new IndexOutOfBoundsException("Position past the last section");
    }
}
