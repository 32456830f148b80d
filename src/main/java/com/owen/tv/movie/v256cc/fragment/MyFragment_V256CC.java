/*
 * Fragment for a menu page built on a focusable grid layout: onViewCreated binds the grid and
 * attaches a focus border to the root layout, and initListeners wires up the grid's item and focus
 * callbacks. Items at the fixed positions 0 to 4 open search, history, settings, the disclaimer
 * and the PageLauncher target; any later position opens a classification filter. The border
 * follows the selected item and is visible only while the grid has focus.
 */
package com.owen.tv.movie.v256cc.fragment;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.owen.tv.movie.R;
import com.owen.tv.movie.ui.activity.ClassifyFilterActivity;
import com.owen.tv.movie.ui.activity.DisclaimerActivity;
import com.owen.tv.movie.ui.activity.HistoryActivity;
import com.owen.tv.movie.ui.activity.SearchActivity;
import com.owen.tv.movie.ui.fragment.SettingsDialogFragment;
import com.owen.tvgridlayout.TvGridLayout;

import unnamed.BaseMvpFragment;
import unnamed.DisplayUtils;
import unnamed.FocusBorder;
import unnamed.PageLauncher;

public class MyFragment_V256CC extends BaseMvpFragment {

    @BindView(R.id.fragment_my_horizontal_gridlayout)
    public TvGridLayout mTopGridLayout;

    public Unbinder unbinder;

    public FocusBorder focusHandler;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_v256cc;
    }

    @Override
    public void initListeners() {
        mTopGridLayout.setOnItemListener(new TvGridLayout.g() {
            @Override
            public void a(TvGridLayout parent, View itemView, int position) {

            }

            @Override
            public void b(TvGridLayout parent, View itemView, int position) {
                // Uses the same 1.1 scale and 4 dp border as the channel list.
                focusHandler.onFocus(itemView, FocusBorder.Options.create(1.1f, 1.1f, DisplayUtils.dpToPx(4.0f)));
            }

            @Override
            public void c(TvGridLayout parent, View itemView, int position) {
                switch (position) {
                    case 0:
                        SearchActivity.start(getContext());
                        break;
                    case 1:
                        HistoryActivity.start(getContext());
                        break;
                    case 2:
                        // Settings opens as a dialog in this fragment's child fragment manager
                        // rather than as a new activity.
                        SettingsDialogFragment.show(getChildFragmentManager(), null);
                        break;
                    case 3:
                        DisclaimerActivity.start(getContext());
                        break;
                    case 4:
                        PageLauncher.launch(getContext());
                        break;
                    default:
                        // Positions past 4 are shifted down by 4, so position 5 passes 1 and
                        // position 7 passes 3; a negative position would also land here and pass a
                        // value below -4.
                        ClassifyFilterActivity.start(getContext(), position - 4);
                        break;
                }
            }
        });
        mTopGridLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                focusHandler.setVisible(hasFocus);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before its view was bound.
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        unbinder = ButterKnife.bind(this, view);
        // Looks up the root by the same id the channel fragments use; the cast requires that view
        // to be a ViewGroup.
        focusHandler = FocusBorder.attach((ViewGroup) view.findViewById(R.id.fragment_v256cc_root_layout));
    }
}
