/*
 * Drives a TV search screen: an on-screen key grid edits the text field, and every text change
 * runs updateSearchState, which either starts a keyword search or restores the hot-search list.
 * searchMovie cancels pending requests, then parses the response into a class list and a movie
 * list that share the ClassAdapter's selection, and picking a class swaps the movie adapter's
 * data. The hot list's visibility doubles as shared state: search callbacks that arrive while it
 * is visible are dropped as stale. loadData fills the hot list, and items from either list open
 * DetailQQActivity.
 */
package com.owen.tv.movie.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.owen.tv.movie.R;
import com.owen.tv.movie.bean.QQHotSearch;
import com.owen.tv.movie.bean.QQSearchMovieList;
import com.owen.tv.movie.ui.BaseActivity;
import com.owen.tv.movie.views.TvFlexboxLayoutManager;
import com.owen.tvgridlayout.TvGridLayout;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import unnamed.ApiException;
import unnamed.ClassAdapter;
import unnamed.CollectionUtils;
import unnamed.DisplayUtils;
import unnamed.ErrorCallback;
import unnamed.HotSearchAdapter;
import unnamed.JsonUtils;
import unnamed.LoadingCallback;
import unnamed.MovieSearchAdapter;
import unnamed.OnGridItemListener;
import unnamed.OnItemListener;
import unnamed.ResultCallback;
import unnamed.SearchRequestManager;
import unnamed.TvBaseAdapter;
import unnamed.ToastUtils;

/**
 * 搜索界面
 */

public class SearchActivity extends BaseActivity {

    /**
     * Bound by ButterKnife.bind in initView, so these stay null until that call and initView must
     * bind before touching any of them.
     */
    @BindView(R.id.activity_search_et)
    public EditText mEditText;
    @BindView(R.id.activity_search_keyboard_tvgl)
    public TvGridLayout mKeyboardLayout;
    @BindView(R.id.activity_search_result_layout)
    public ViewGroup mSearchResultLayout;
    @BindView(R.id.activity_search_class_list)
    public TvRecyclerView mClassRecyclerView;
    @BindView(R.id.activity_search_list)
    public TvRecyclerView mRecyclerView;
    @BindView(R.id.activity_search_hot_list)
    public TvRecyclerView mHotRecyclerView;

    /**
     * Wraps mSearchResultLayout with loading, error and success states; a reload from a state view
     * reruns updateSearchState with whatever text is in the field.
     */
    public LoadService resultLoadService;
    /**
     * Holds the class map of the last successful search and the selected class index; picking a
     * class feeds that class's movie list into movieAdapter.
     */
    public ClassAdapter classAdapter;
    /**
     * Created on the first non-empty search result and reused after that through setData, so it is
     * null until then, which the class listener checks.
     */
    public TvBaseAdapter movieAdapter;
    /**
     * Shared by hot-search and keyword requests; cancelAll on it runs before each keyword search
     * and again on destroy.
     */
    public SearchRequestManager requestManager = new SearchRequestManager();


    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        applyNewTaskFlag(context, intent);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // Registering puts LoadSir's state views over the result layout; the reload listener
        // reruns the search for the current text.
        resultLoadService = LoadSir.getDefault().register(mSearchResultLayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                updateSearchState();
            }
        });

        classAdapter = new ClassAdapter();
        mClassRecyclerView.setAdapter(classAdapter);
        // Results stay hidden until a search returns items.
        mSearchResultLayout.setVisibility(View.GONE);

        TvFlexboxLayoutManager manager = new TvFlexboxLayoutManager(getApplicationContext());
        mHotRecyclerView.setLayoutManager(manager);

        // 15 dp spacing on both axes between hot-search items.
        mHotRecyclerView.setSpacingWithMargins(DisplayUtils.dpToPx(15f), DisplayUtils.dpToPx(15f));

        // Outside touch mode the field takes neither focus nor clicks, leaving text entry to the
        // key grid; in touch mode it acts as a normal editable field.
        boolean inTouchMode = mEditText.isInTouchMode();
        mEditText.setFocusable(inTouchMode);
        mEditText.setClickable(inTouchMode);
    }

    @Override
    public void loadData() {
        // Failures are only logged, so the hot list simply stays without an adapter.
        requestManager.getHotSearch(new ResultCallback<String>() {
            @Override
            public void onError(ApiException e) {
                Log.e("zzssqq", "onError", e);
            }

            @Override
            public void onSuccess(String response) {
                // The parsed list infos become the hot list's adapter; a tap opens details with
                // null passed for the cover.
                QQHotSearch search = JsonUtils.fromJson(response, QQHotSearch.class);
                HotSearchAdapter hotAdapter = new HotSearchAdapter(search.getListInfos());
                mHotRecyclerView.setAdapter(hotAdapter);
                hotAdapter.setOnItemClickListener(new TvBaseAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(TvBaseAdapter helper, View convertView, int position) {
                        QQHotSearch.DataBean.MapResultBean.ChannelBean.ListInfoBean itemData = hotAdapter.getItem(position);
                        // A position without data gives null here and the tap is ignored.
                        if (itemData != null) {
                            DetailQQActivity.start(
                                    convertView.getContext(),
                                    itemData.id,
                                    itemData.title,
                                    null,
                                    itemData.dataType);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void initListener() {

        // Every edit, whether from the key grid or typing, reaches onTextChanged and starts a
        // fresh search or reset.
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Bold for a non-empty query, regular for empty; for a non-empty query the hot
                // list hides and the loading state shows before the search is sent.
                if (!TextUtils.isEmpty(s)) {
                    mEditText.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                    mHotRecyclerView.setVisibility(View.GONE);
                    resultLoadService.showCallback(LoadingCallback.class);
                } else {
                    mEditText.getPaint().setTypeface(Typeface.DEFAULT);
                }

                updateSearchState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Returning true reports every editor action as handled, so the IME action key does
        // nothing further.
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });

        mKeyboardLayout.setOnItemListener(new OnGridItemListener() {
            @Override
            public void onItemSelected(TvGridLayout parent, View itemView, int position) {
                // Focused keys grow to 1.14 over 300 ms and shrink back to 1.0 when focus leaves.
                itemView.animate().scaleX(1.14f).scaleY(1.14f).setDuration(300).start();
            }

            @Override
            public void onItemUnselected(TvGridLayout parent, View itemView, int position) {
                itemView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300).start();
            }

            @Override
            public void onItemClick(TvGridLayout parent, View itemView, int position) {
                Editable editable = mEditText.getText();
                // Key 0 clears the field, key 1 deletes the last character when there is one, and
                // any other key appends its label; for example "ab" plus a key labelled "c"
                // becomes "abc" and searches for it.
                if (position == 0) {
                    editable.clear();
                } else if (position == 1) {
                    if (!TextUtils.isEmpty(editable)) {
                        editable.delete(editable.length() - 1, editable.length());
                    }
                } else {
                    // Every key after the first two is cast to TextView to read its label.
                    TextView textView = (TextView) itemView;
                    editable.append(textView.getText());
                }
            }
        });

        mRecyclerView.setOnItemListener(new OnItemListener() {
            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, int pos) {
                // Result items grow to 1.1 when focused and shrink back when focus moves on.
                itemView.animate().scaleX(1.1f).scaleY(1.1f).setDuration(300).start();
            }

            @Override
            public void onItemPreSelected(TvRecyclerView parent, View itemView, int pos) {
                itemView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300).start();
            }

            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int pos) {
                QQSearchMovieList.ItemBean itemData = (QQSearchMovieList.ItemBean) movieAdapter.getItem(pos);

                if (itemData != null) {
                    // The detail title is tt, or word when tt is empty.
                    DetailQQActivity.start(
                            SearchActivity.this,
                            itemData.id,
                            TextUtils.isEmpty(itemData.tt) ? itemData.word : itemData.tt,
                            itemData.getCover(),
                            itemData.idType);
                }
            }
        });

        // Selecting a class acts like clicking it, so moving focus across the class list switches
        // the movie list right away.
        mClassRecyclerView.setOnItemListener(new OnItemListener() {
            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, int pos) {
                onItemClick(parent, itemView, pos);
            }

            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int pos) {
                // Skips the swap before any results exist or when the class is already selected;
                // otherwise the list scrolls to the top before new data so it does not open
                // mid-list.
                if (movieAdapter != null && classAdapter.selectedIndex != pos) {
                    classAdapter.selectedIndex = pos;
                    mRecyclerView.scrollToPosition(0);
                    movieAdapter.setData(classAdapter.getMovieList(pos));
                }
            }
        });
    }

    /**
     * Hiding the hot list first marks in-flight callbacks as current; with empty text it instead
     * shows success, restores the hot list and hides results, so any later callback is treated as
     * stale.
     */
    private void updateSearchState() {
        mHotRecyclerView.setVisibility(View.GONE);
        Editable editable = mEditText.getText();
        if (!TextUtils.isEmpty(editable)) {
            resultLoadService.showCallback(LoadingCallback.class);
            searchMovie(editable.toString());
        } else {
            resultLoadService.showSuccess();
            mHotRecyclerView.setVisibility(View.VISIBLE);
            mSearchResultLayout.setVisibility(View.GONE);
        }
    }

    private void searchMovie(String keyword) {
        // Cancelling first leaves only the latest keyword's request running while the user keeps
        // typing.
        requestManager.cancelAll();
        requestManager.searchMovies(keyword, new ResultCallback<String>() {
            @Override
            public void onError(ApiException e) {
                // As in onSuccess, a stale failure does not cover the restored hot list.
                if (mHotRecyclerView.getVisibility() == View.VISIBLE) {
                    return;
                }
                Log.e("zsq", "searchMovie", e);
                ToastUtils.showMessage(e.getMessage());
                mHotRecyclerView.setVisibility(View.GONE);
                resultLoadService.showCallback(ErrorCallback.class);
            }

            @Override
            public void onSuccess(String response) {
                // A visible hot list means the field was cleared after this request started, so
                // the result is dropped.
                if (mHotRecyclerView.getVisibility() == View.VISIBLE) {
                    return;
                }
                try {
                    if (!TextUtils.isEmpty(response)) {
                        // The response wraps the JSON object; strip the prefix and trailing "};"
                        int index = response.indexOf("{");
                        // Without a "{", indexOf gives -1 and substring throws, landing in the
                        // catch and the error state; for "x={"a":1};" this gives "{"a":1};" and
                        // then "{"a":1}", and replace acts on every "};" in the text, not only the
                        // last.
                        String originJson = response.substring(index);
                        String json = originJson.replace("};", "}");
                        QQSearchMovieList movieList = JsonUtils.fromJson(json, QQSearchMovieList.class);
                        // A null parse or an empty item list falls through to the error state, as
                        // does an empty response.
                        if (movieList != null && CollectionUtils.isNotEmpty(movieList.getItems())) {
                            resultLoadService.showSuccess();
                            mSearchResultLayout.setVisibility(View.VISIBLE);
                            // The class map is replaced before the movie list so both come from
                            // the same response.
                            classAdapter.setClassMap(movieList.getClassMap());

                            if (movieAdapter == null) {
                                movieAdapter = new MovieSearchAdapter(movieList.getItems());
                                mRecyclerView.setAdapter(movieAdapter);
                            } else {
                                mRecyclerView.scrollToPosition(0);
                                movieAdapter.setData(movieList.getItems());
                            }
                            // Returning skips the error state below, which only empty, itemless or
                            // unparsable responses reach.
                            return;
                        }
                    }
                } catch (Exception e) {
                    Log.e("zsq", "searchMovie", e);
                }
                resultLoadService.showCallback(ErrorCallback.class);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending requests so their callbacks do not touch this screen's views after
        // destroy.
        requestManager.cancelAll();
    }
}
