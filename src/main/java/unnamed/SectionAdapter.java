package unnamed;

import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;

import java.util.List;

/**
 * A section of a vlayout page over a list of items; the selected item gets the page's focus
 * highlight.
 */
public abstract class SectionAdapter<T> extends DelegateAdapter.Adapter<QuickViewHolder> {
    public List<T> data;
    public FocusHighlight focusHighlight;

    public SectionAdapter(List<T> data, FocusHighlight focusHighlight) {
        this.data = data;
        this.focusHighlight = focusHighlight;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    /** Puts the page's focus highlight on the view at 110%, as the channel page does. */
    public void highlightItem(View view, float radiusDp) {
        focusHighlight.onFocus(view, FocusHighlight.OptionsFactory.create(1.1f, 1.1f, DisplayUtils.dpToPx(radiusDp)));
    }
}
