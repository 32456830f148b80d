/*
 * Supplies one header row for a vlayout DelegateAdapter, laid out by a SingleLayoutHelper and
 * showing the title string in an inflated item_title_v256cc view.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.owen.tv.movie.R;

public class TitleAdapter extends DelegateAdapter.Adapter<QuickViewHolder> {


    public String title;

    public TitleAdapter(String title) {
        super();
        this.title = title;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public int getItemCount() {
        // Exactly one row, which the SingleLayoutHelper lays out on its own.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull QuickViewHolder holder, int position) {
        holder.setText(R.id.item_title_v256cc_tv, title);
        // getAdapterPosition is the holder's position in the RecyclerView's adapter, so every
        // title not at the very top gets 10dp of top padding to separate it from the section
        // above.
        if (holder.getAdapterPosition() > 0) {
            holder.itemView.setPadding(0, DisplayUtils.dpToPx(10.0F), 0, 0);
        } else {
            holder.itemView.setPadding(0, 0, 0, 0);
        }
    }

    @NonNull
    @Override
    public QuickViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_title_v256cc, parent, false);
        return new QuickViewHolder(root);
    }
}
