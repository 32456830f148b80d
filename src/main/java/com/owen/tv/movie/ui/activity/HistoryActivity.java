/*
 * Play-history screen. loadData reads stored histories on a background executor, splits them into
 * a recent group and an earlier group each led by a header item, and hands the combined list to
 * the adapter on success. Clicking an entry opens its resource detail screen, or deletes it when
 * delete mode is on. Long click turns delete mode on, and Back turns it off before leaving the
 * screen. The top button clears all history, and the up and down keys move focus between that
 * button and the list.
 */
package com.owen.tv.movie.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Tasks;
import com.owen.tv.movie.R;
import com.owen.tv.movie.dao.PlayHistory;
import com.owen.tv.movie.ui.BaseActivity;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.litepal.LitePal;

import unnamed.AppExecutors;
import unnamed.CollectionUtils;
import unnamed.DisplayUtils;
import unnamed.FocusBorder;
import unnamed.HistoryAdapter;
import unnamed.OnItemListener;
import unnamed.ToastUtils;

/**
 * The activity itself is the long-click handler, and it is passed to HistoryAdapter as a
 * constructor argument.
 */
public class HistoryActivity extends BaseActivity implements View.OnLongClickListener {
    public static void start(Context context) {
        Intent intent = new Intent(context, HistoryActivity.class);
        BaseActivity.applyNewTaskFlag(context, intent);
        context.startActivity(intent);
    }

    @BindView(R.id.activity_history_list_rv)
    public TvRecyclerView mRecyclerView;
    @BindView(R.id.activity_history_list_hint_tv)
    public TextView mHintTv;
    @BindView(R.id.activity_history_list_top_btn)
    public Button mClearBtn;

    /**
     * Null until the first non-empty load; later loads replace its data instead of creating a new
     * adapter.
     */
    public HistoryAdapter adapter;
    public FocusBorder focusBorder;

    @Override
    public int getLayoutId() {
        return R.layout.activity_historys;
    }

    @Override
    public void loadData() {
        showLoading();

        Tasks.call(AppExecutors.EXECUTOR, new Callable<List<PlayHistory>>() {
            @Override
            public List<PlayHistory> call() throws Exception {
                // SQLite expression for the start of the day six days ago, so the recent group
                // covers today plus the six days before it. A play at midnight six days back
                // counts as recent; one a minute earlier does not.
                String weekStart = "datetime('now','start of day','-6 day')";
                List<PlayHistory> list = new ArrayList<>();
                // Both queries sort newest first, and their conditions are complementary at the
                // same boundary.
                List<PlayHistory> recentList = LitePal.where("datetime(lastDateTime) >= " + weekStart)
                        .order("lastDateTime desc")
                        .find(PlayHistory.class);
                if (CollectionUtils.isNotEmpty(recentList)) {
                    PlayHistory playHistory = new PlayHistory();
                    // Item type 1 marks a header row that carries only a title; a group's header
                    // is added only when the group has entries.
                    playHistory.itemType = 1;
                    playHistory.itemTitle = "近一周";
                    list.add(playHistory);
                    list.addAll(recentList);
                }
                List<PlayHistory> earlierList = LitePal.where("datetime(lastDateTime) < " + weekStart)
                        .order("lastDateTime desc")
                        .find(PlayHistory.class);
                if (CollectionUtils.isNotEmpty(earlierList)) {
                    PlayHistory playHistory = new PlayHistory();
                    playHistory.itemType = 1;
                    playHistory.itemTitle = "更早";
                    list.add(playHistory);
                    list.addAll(earlierList);
                }
                return list;
            }
        }).addOnSuccessListener(new OnSuccessListener<List<PlayHistory>>() {
            @Override
            public void onSuccess(List<PlayHistory> list) {
                if (CollectionUtils.isNotEmpty(list)) {
                    showContent();
                    if (adapter == null) {
                        adapter = new HistoryAdapter(list, HistoryActivity.this);
                        mRecyclerView.setAdapter(adapter);
                    } else {
                        adapter.setData(list);
                    }
                    // Focus is requested after 500 ms, giving the list time to lay out before the
                    // remote lands on it.
                    mRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRecyclerView.requestFocus();
                        }
                    }, 500);
                } else {
                    showEmpty();
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // A failed query is logged and shown as an empty screen.
                Log.e("ZZSSQQ", "history failure ", e);
                showEmpty();
            }
        });
    }


    @OnClick({R.id.activity_history_list_top_btn})
    public void onViewClick(View v) {
        if (v.getId() == R.id.activity_history_list_top_btn) {
            // An empty condition is passed so that every stored history row is deleted.
            LitePal.deleteAll(PlayHistory.class, "");
            showEmpty();
        }
    }


    @Override
    public void initView() {
        ButterKnife.bind(this);
        // The border is attached here and shown or hidden by the list's focus changes, set in
        // initListener.
        focusBorder = FocusBorder.attach(this);

    }

    @Override
    public void initListener() {
        mRecyclerView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                focusBorder.setVisible(hasFocus);
            }
        });
        mRecyclerView.setOnItemListener(new OnItemListener() {
            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                // The border is drawn around the item's inner layout, scaled 1.1 in both
                // directions, with a third option of 4 dp converted to pixels.
                focusBorder.onFocus(itemView.findViewById(R.id.item_movie_original_layout),
                        FocusBorder.Options.create(1.1f, 1.1f, DisplayUtils.dpToPx(4)));
            }

            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                // The bounds check guards against clicks on positions the adapter no longer holds.
                if (position >= 0 && position < adapter.getItemCount()) {

                    if (adapter.isDeleteMode()) {
                        PlayHistory history = adapter.getItem(position);
                        if (history != null) {
                            // In delete mode, the record is deleted from the database first and
                            // then its row is removed from the list.
                            history.delete();
                            adapter.removeItem(position);
                        }

                    } else {
                        PlayHistory history = adapter.getItem(position);
                        if (history != null) {
                            // An entry without a movie id cannot be opened, so only a toast is
                            // shown.
                            if (TextUtils.isEmpty(history.getMovieId())) {
                                ToastUtils.showToast("本资源已过期，请重新检索");
                            } else {
                                ThirdMovieDetailActivity.launch(HistoryActivity.this,
                                        history.getMovieId(), history.getSourceId());
                            }
                        }
                    }
                } else {
                    ToastUtils.showToast("数据过期出错");
                }
            }
        });
        mRecyclerView.setOnInBorderKeyEventListener(new TvRecyclerView.OnInBorderKeyEventListener() {
            @Override
            public boolean onInBorderKeyEvent(int direction, View itemView) {
                // Pressing up at the list's edge moves focus to the clear button; other directions
                // keep their default handling.
                if (direction == View.FOCUS_UP) {
                    mClearBtn.requestFocus();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onLongClick(View v) {
        // Long click does nothing before the adapter exists; returning true consumes the event.
        if (adapter != null) {
            adapter.setDeleteMode(true);
            mHintTv.setText("返回键退出单条删除模式");
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back first leaves delete mode and restores the hint; only a second press leaves the
        // screen.
        if (adapter != null && adapter.isDeleteMode()) {
            adapter.setDeleteMode(false);
            mHintTv.setText("长按进入单条删除模式");
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Down from the clear button goes back to the list, mirroring the up handling at the
        // list's edge.
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (mClearBtn.hasFocus()) {
                mRecyclerView.requestFocus();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
