/*
 * Base for channel pages that stack vlayout sub-adapters in one TV recycler view, with one or two
 * sub-adapters per content group. onViewCreated must run before anything else: it binds the view,
 * attaches the focus border, builds the shared recycled view pool and creates the delegate adapter
 * that addGroups later fills. showGroups() returns a callback whose success path calls addGroups
 * and whose error path shows a toast. onDestroy releases the bound views and cancels any scraper
 * work still pending.
 */
package com.owen.tv.movie.v256cc.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.owen.base.frame.MvpBaseFragmentPresenter;
import com.owen.tv.movie.R;
import com.owen.tv.movie.v256cc.bean.Group_V256CC;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import java.util.List;

import unnamed.ToastUtils;
import unnamed.ResultCallback;
import unnamed.ApiException;
import unnamed.BaseMvpFragment;
import unnamed.ComingScrollAdapter;
import unnamed.DisplayUtils;
import unnamed.FocusBorder;
import unnamed.HorizontalScrollAdapter;
import unnamed.LinkageTabAdapter;
import unnamed.MovieAdapter;
import unnamed.MvpView;
import unnamed.OnItemListener;
import unnamed.OverflowScrollAdapter;
import unnamed.StarringScrollAdapter;
import unnamed.TitleAdapter;
import unnamed.V256ccScraper;
import unnamed.VerticalGridAdapter;

public abstract class BaseChannelFragment_V256CC<P extends MvpBaseFragmentPresenter<V>, V extends MvpView> extends BaseMvpFragment<P, V> {

    @BindView(R.id.fragment_v256cc_rv)
    public TvRecyclerView mRecyclerView;
    /**
     * Set in onViewCreated and released in onDestroy.
     */
    public Unbinder unbinder;
    public DelegateAdapter delegateAdapter;
    public RecyclerView.RecycledViewPool recycledViewPool;
    public FocusBorder focusHandler;
    /**
     * Created along with the fragment, so it exists before any view does; onDestroy cancels its
     * pending work.
     */
    public V256ccScraper scraper = new V256ccScraper();

    @Override
    public void initListeners() {
        mRecyclerView.setOnItemListener(new OnItemListener() {
            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                // Scales the selected item to 1.1 on both axes and draws the border using 4 dp
                // converted to pixels.
                focusHandler.onFocus(itemView, FocusBorder.Options.create(1.1f, 1.1f, DisplayUtils.dpToPx(4.0f)));
            }
        });
        mRecyclerView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.e("zzsq", "hasFocus=" + hasFocus);
                // The border shows only while the list holds focus, so it disappears when focus
                // moves to another part of the screen.
                focusHandler.setVisible(hasFocus);
            }
        });
    }

    @Override
    public void onDestroy() {
        // The null check covers a fragment destroyed before onViewCreated bound anything.
        super.onDestroy();
        if (unbinder != null) unbinder.unbind();
        scraper.cancelAll();
    }

    /**
     * Where a channel's page load reports: the groups are added, a failure is toasted.
     */
    public ResultCallback<List<Group_V256CC>> showGroups() {
        return new ResultCallback<List<Group_V256CC>>() {
            @Override
            public void onSuccess(List<Group_V256CC> groups) {
                // A null list is ignored, so nothing is added and the adapter is not set.
                if (groups != null) addGroups(groups);
            }

            @Override
            public void onError(ApiException e) {
                ToastUtils.showErrorToast(e.getMessage());
            }
        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_v256cc;
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        unbinder = ButterKnife.bind(this, view);
        focusHandler = FocusBorder.attach((ViewGroup) view.findViewById(R.id.fragment_v256cc_root_layout));
        // Pool handed to the nested row adapters
        recycledViewPool = new RecyclerView.RecycledViewPool();
        // View type 0 and the group type constants share this one pool; each cap limits how many
        // detached item views of that type are kept for reuse.
        recycledViewPool.setMaxRecycledViews(0, 4);
        recycledViewPool.setMaxRecycledViews(Group_V256CC.TYPE_HORIZONTAL_SCROLL, 6);
        recycledViewPool.setMaxRecycledViews(Group_V256CC.TYPE_HORIZONTAL_SCROLL_COMING, 4);
        recycledViewPool.setMaxRecycledViews(Group_V256CC.TYPE_HORIZONTAL_SCROLL_LINKAGE, 4);
        recycledViewPool.setMaxRecycledViews(Group_V256CC.TYPE_HORIZONTAL_SCROLL_ONE_PLUS_N, 4);
        recycledViewPool.setMaxRecycledViews(Group_V256CC.TYPE_HORIZONTAL_SCROLL_OVERFLOW, 4);
        recycledViewPool.setMaxRecycledViews(Group_V256CC.TYPE_HORIZONTAL_SCROLL_STARRING, 4);
        // These further view types get their own caps; any type without an entry here falls back
        // to the pool's default limit.
        recycledViewPool.setMaxRecycledViews(1001, 50);
        recycledViewPool.setMaxRecycledViews(1002, 100);
        recycledViewPool.setMaxRecycledViews(1003, 30);
        recycledViewPool.setMaxRecycledViews(1004, 30);
        recycledViewPool.setMaxRecycledViews(1005, 30);
        recycledViewPool.setMaxRecycledViews(2001, 30);
        mRecyclerView.setRecycledViewPool(recycledViewPool);
        // Fixed size lets the list skip re-measuring itself when the adapter contents change.
        mRecyclerView.setHasFixedSize(true);
        // The layout manager set by the layout must be a VirtualLayoutManager, or this cast
        // throws.
        delegateAdapter = new DelegateAdapter((VirtualLayoutManager) mRecyclerView.getLayoutManager(), true);
    }

    /**
     * Hides the border only when called with true and a border exists and is showing; false or a
     * missing border leaves it unchanged.
     */
    public void hideFocusIfShown(boolean hasFocus) {
        if (hasFocus && focusHandler != null && focusHandler.isVisible()) {
            focusHandler.setVisible(false);
        }
    }

    /**
     * Appends to the existing delegate adapter, so repeated calls stack new groups after earlier
     * ones; each group adds an optional title row followed by its content adapter.
     */
    public void addGroups(List<Group_V256CC> data) {
        for (int idx = 0; idx < data.size(); idx++) {
            Group_V256CC part = data.get(idx);
            if (!TextUtils.isEmpty(part.title))
                delegateAdapter.addAdapter(new TitleAdapter(part.title));
            switch (part.type) {
                case Group_V256CC.TYPE_HORIZONTAL_SCROLL:
                    delegateAdapter.addAdapter(new HorizontalScrollAdapter(part.movies, focusHandler, recycledViewPool));
                    break;
                case Group_V256CC.TYPE_VERTICAL_GRID:
                    // Unlike the row types, the grid is not given the shared pool; the value 6 is
                    // passed straight through to it.
                    delegateAdapter.addAdapter(new VerticalGridAdapter(part.movies, focusHandler, 6));
                    break;
                case Group_V256CC.TYPE_HORIZONTAL_SCROLL_COMING:
                    delegateAdapter.addAdapter(new ComingScrollAdapter(part.movies, focusHandler, recycledViewPool));
                    break;
                case Group_V256CC.TYPE_HORIZONTAL_SCROLL_LINKAGE:
                    // The row starts out showing the first sub-group's movies, so subGroups must
                    // be non-null and non-empty, or this line throws.
                    HorizontalScrollAdapter mainAdapter = new HorizontalScrollAdapter(part.subGroups.get(0).movies, focusHandler, recycledViewPool);
                    // The tab adapter receives every sub-group plus the row adapter; it is added
                    // first so that the tabs sit above the row.
                    LinkageTabAdapter titleAdapter = new LinkageTabAdapter(part.subGroups, focusHandler, mainAdapter);
                    delegateAdapter.addAdapter(titleAdapter);
                    delegateAdapter.addAdapter(mainAdapter);
                    break;
                case Group_V256CC.TYPE_HORIZONTAL_SCROLL_ONE_PLUS_N:
                    delegateAdapter.addAdapter(new MovieAdapter(part.movies, focusHandler, recycledViewPool));
                    break;
                case Group_V256CC.TYPE_HORIZONTAL_SCROLL_OVERFLOW:
                    delegateAdapter.addAdapter(new OverflowScrollAdapter(part.movies, focusHandler, mRecyclerView, recycledViewPool));
                    break;
                case Group_V256CC.TYPE_HORIZONTAL_SCROLL_STARRING:
                    delegateAdapter.addAdapter(new StarringScrollAdapter(part.movies, focusHandler, recycledViewPool));
                    break;
                // Unknown types add no content, but a non-empty title still gets its title row.
                default:
                    break;
            }
        }
        // Runs after every batch and re-attaches the same delegate adapter, which now holds every
        // group added so far.
        mRecyclerView.setAdapter(delegateAdapter);
    }
}
