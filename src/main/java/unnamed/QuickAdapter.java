/*
 * Holds a layout id and a list, inflates every holder from that layout, and calls convert with the
 * item at each bound position. data is never null, because a null list is replaced by an empty
 * one. Lists passed in are kept rather than copied, so changes the caller makes show after a
 * notify.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list, one layout per item; subclasses bind an item in convert.
 */
public abstract class QuickAdapter<T, K extends QuickViewHolder> extends RecyclerView.Adapter<K> {

    public final int layoutResId;
    public List<T> data;

    public QuickAdapter(int layoutResId, @Nullable List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data != null ? data : new ArrayList<T>();
    }

    public abstract void convert(K helper, T item);

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The unchecked cast only holds when K is QuickViewHolder itself; a subclass with a
        // narrower K must override this method or fail with ClassCastException.
        return (K) new QuickViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        convert(holder, getItem(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The item at position, or null outside the list.
     */
    @Nullable
    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void setNewData(@Nullable List<T> data) {
        this.data = data != null ? data : new ArrayList<T>();
        // Every row is redrawn, because no finer change is reported.
        notifyDataSetChanged();
    }

    public void setData(@Nullable List<T> data) {
        // Same as setNewData.
        setNewData(data);
    }
}
