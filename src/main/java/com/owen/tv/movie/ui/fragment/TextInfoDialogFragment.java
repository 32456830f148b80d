/*
 * Displays one string in a dialog. show puts the text in the arguments under "text" and adds the
 * fragment without a view. onCreate builds a Dialog from dialog_text_info, fills its text view
 * from those arguments and shows it, and dismissing the dialog removes the fragment. The fragment
 * must be created through show, because onCreate reads getArguments() without a null check.
 */
package com.owen.tv.movie.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.owen.tv.movie.R;

/**
 * Shows a long text (a summary, the disclaimer) in full.
 */
public class TextInfoDialogFragment extends Fragment {

    public static void show(FragmentManager fm, String text) {
        TextInfoDialogFragment fragment = new TextInfoDialogFragment();
        Bundle args = new Bundle();
        args.putString("text", text);
        fragment.setArguments(args);
        // commitAllowingStateLoss lets the text be shown even after the host has saved its state.
        fm.beginTransaction().add(fragment, "TextInfoDialogFragment").commitAllowingStateLoss();
    }

    /**
     * The fragment shows its content in a dialog and leaves when the dialog is dismissed. (A
     * DialogFragment can't be used: its own show(FragmentManager, String) clashes with this
     * class's static show.)
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Dialog dialog = new Dialog(getContext());
        View view = View.inflate(getContext(), R.layout.dialog_text_info, null);
        dialog.setContentView(view);
        // Each show adds one fragment, and its dismissal removes that same fragment.
        dialog.setOnDismissListener(d -> getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss());
        ((TextView) view.findViewById(R.id.dialog_text_info_tv)).setText(getArguments().getString("text"));
        dialog.show();
    }
}
