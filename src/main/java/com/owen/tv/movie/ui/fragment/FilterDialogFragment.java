/*
 * Builds the filter dialog's rows in code from two tables indexed the same way: NAMES gives each
 * option's label and VALUES the value passed on. Create the fragment through show, because
 * onCreateView reads selectedIndexes and the clicks call listener, and only show sets them.
 * selectedIndexes needs an entry for every group. A click marks only that option as activated
 * within its row and reports it; the dialog stays open.
 */
package com.owen.tv.movie.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.owen.tv.movie.R;

/**
 * The four option groups of the category filter: area, decade, feature and sort order. A click
 * on an option reports its group, index and value to the listener.
 */
public class FilterDialogFragment extends DialogFragment {

    public interface OnOptionSelectedListener {
        void onOptionSelected(int filterIndex, int optionIndex, String optionValue);
    }

    /**
     * NAMES and VALUES must keep the same shape, because VALUES[g][o] is read for the option that
     * NAMES[g][o] labels.
     */
    public static final String[][] NAMES = {
            {"全部地区", "中国大陆", "美国", "香港", "台湾", "日本", "韩国", "英国", "法国"},
            {"全部年代", "2020年代", "2010年代", "2000年代", "90年代", "80年代"},
            {"全部特色", "经典", "青春", "文艺", "搞笑", "励志"},
            {"近期热门", "标记最多", "评分最高", "最新上映"}};

    /** The values sent to the filter request; group 2 is appended to the category tag. */
    public static final String[][] VALUES = {
            {"", "中国大陆", "美国", "香港", "台湾", "日本", "韩国", "英国", "法国"},
            {"", "2020,2029", "2010,2019", "2000,2009", "1990,1999", "1980,1989"},
            {"", ",经典", ",青春", ",文艺", ",搞笑", ",励志"},
            {"U", "T", "S", "R"}};

    public int[] selectedIndexes;
    public OnOptionSelectedListener listener;

    public static void show(FragmentManager fm, int[] selectedIndexes, OnOptionSelectedListener listener) {
        FilterDialogFragment fragment = new FilterDialogFragment();
        fragment.selectedIndexes = selectedIndexes;
        fragment.listener = listener;
        fragment.show(fm, "FilterDialogFragment");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.dialog_filter, container, false);
        for (int group = 0; group < NAMES.length; group++) {
            // Each group gets its own horizontal LinearLayout. The items are added in order, so a
            // child's index in the row equals its option index.
            LinearLayout row = new LinearLayout(getContext());
            root.addView(row);
            for (int option = 0; option < NAMES[group].length; option++) {
                TextView item = (TextView) inflater.inflate(R.layout.item_filter_option, row, false);
                item.setText(NAMES[group][option]);
                // A stored index outside the row's range marks no option.
                item.setActivated(selectedIndexes[group] == option);
                final int filterIndex = group;
                final int optionIndex = option;
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each item knows only its own index, so the whole row is walked to clear
                        // the other options.
                        ViewGroup parent = (ViewGroup) v.getParent();
                        for (int i = 0; i < parent.getChildCount(); i++) {
                            parent.getChildAt(i).setActivated(i == optionIndex);
                        }
                        listener.onOptionSelected(filterIndex, optionIndex, VALUES[filterIndex][optionIndex]);
                    }
                });
                row.addView(item);
            }
        }
        return root;
    }
}
