/*
 * Base for the vlayout section adapters: it holds the section's items and the page's shared focus
 * border, and gives subclasses helpers to inflate item views, fill poster items and highlight a
 * focused view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.bumptech.glide.Glide;
import com.owen.tv.movie.R;

import java.util.List;

/**
 * A section of a vlayout page over a list of items; the selected item gets the page's focus
 * highlight.
 */
public abstract class SectionAdapter<T> extends DelegateAdapter.Adapter<QuickViewHolder> {
    /**
     * Public and read by getItem without a copy, so changes to this list show after the adapter is
     * notified.
     */
    public List<T> data;
    public FocusBorder focusHighlight;

    public SectionAdapter(List<T> data, FocusBorder focusHighlight) {
        this.data = data;
        this.focusHighlight = focusHighlight;
    }

    public T getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return data.get(position);
    }

    /** Puts the page's focus highlight on the view at 110%, as the channel page does. */
    public void highlightItem(View view, float radiusDp) {
        // Scales 1.1 on both axes and turns the corner radius from dp to pixels; the border object
        // belongs to the page, so every section moves the same highlight.
        focusHighlight.onFocus(view, FocusBorder.Options.create(1.1f, 1.1f, DisplayUtils.dpToPx(radiusDp)));
    }

    /** A holder over a new view of layoutRes, made for parent. */
    public static QuickViewHolder inflate(ViewGroup parent, int layoutRes) {
        // Inflates without attaching, so the parent's layout params apply while the list adds the
        // view itself.
        return new QuickViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    /** Fills a poster item (item_movie_v256cc and its wide form); an empty note is hidden. */
    public static void bindPoster(QuickViewHolder holder, String title, String note, String cover) {
        holder.setText(R.id.item_movie_v256cc_title_tv, title);
        holder.setText(R.id.item_movie_v256cc_sub_tv, note);
        // Visibility follows CollectionUtils.isNotEmpty on the note, so the title keeps its place
        // when there is no note.
        holder.setVisible(R.id.item_movie_v256cc_sub_tv, CollectionUtils.isNotEmpty(note));
        // The default icon shows until the cover image loads.
        Glide.with(holder.itemView.getContext()).load(cover).placeholder(R.drawable.icon_img_default)
                .into((ImageView) holder.getView(R.id.item_movie_v256cc_cover_iv));
    }
}
