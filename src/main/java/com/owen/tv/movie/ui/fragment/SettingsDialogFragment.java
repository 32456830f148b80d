/*
 * Shows a dialog of three rows. Each row is a text view that moves its preference to the next
 * value when clicked, after which all three are shown again. show adds the fragment without a
 * view; onCreate builds and shows the Dialog itself, and dismissing the dialog removes the
 * fragment. The values live only in PreferenceUtils under the sp_key_switch_* keys. Unset, the
 * decoder reads as 1 and the template as 0.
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

import unnamed.PreferenceUtils;

/**
 * Switches for the three settings the app reads at its next start: the decoder, the adult-type
 * filter of the third-party search and the home template.
 */
public class SettingsDialogFragment extends Fragment implements View.OnClickListener {

    /**
     * The stored decoder value indexes DECODERS directly. TEMPLATES[1] is chosen only for a stored
     * template of 1.
     */
    public static final String[] DECODERS = {"系统硬解", "IJK解码", "KSY解码", "EXO解码"};
    public static final String[] TEMPLATES = {"豆瓣", "256"};

    public TextView mDecoderTv;
    public TextView mFilterSexTv;
    public TextView mTemplateTv;

    public static void show(FragmentManager fm, Bundle args) {
        SettingsDialogFragment fragment = new SettingsDialogFragment();
        fragment.setArguments(args);
        // commitAllowingStateLoss lets show run even after the host has saved its state, where
        // commit would throw.
        fm.beginTransaction().add(fragment, "SettingsDialogFragment").commitAllowingStateLoss();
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
        View view = View.inflate(getContext(), R.layout.dialog_settings, null);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss());
        mDecoderTv = view.findViewById(R.id.dialog_settings_decoder_tv);
        mFilterSexTv = view.findViewById(R.id.dialog_settings_filter_sex_tv);
        mTemplateTv = view.findViewById(R.id.dialog_settings_main_template_tv);
        mDecoderTv.setOnClickListener(this);
        mFilterSexTv.setOnClickListener(this);
        mTemplateTv.setOnClickListener(this);
        showValues();
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Each click moves its setting to the next value; the decoders go round 0..3.
        if (v == mDecoderTv) {
            // Example: a stored 3 becomes (3 + 1) % 4 = 0, and an unset value reads as 1 and
            // becomes 2.
            PreferenceUtils.putInt("sp_key_switch_decoder", (PreferenceUtils.getInt("sp_key_switch_decoder", 1) + 1) % DECODERS.length);
        } else if (v == mFilterSexTv) {
            PreferenceUtils.putBoolean("sp_key_switch_filter_sex", !PreferenceUtils.getBoolean("sp_key_switch_filter_sex", false));
        } else {
            // A stored 1 becomes 0, and any other value becomes 1.
            PreferenceUtils.putInt("sp_key_switch_main_template", PreferenceUtils.getInt("sp_key_switch_main_template", 0) == 1 ? 0 : 1);
        }
        showValues();
    }

    private void showValues() {
        // The stored index is used without a range check. It stays in range as long as only
        // onClick writes the key.
        mDecoderTv.setText("解码器：" + DECODERS[PreferenceUtils.getInt("sp_key_switch_decoder", 1)]);
        mFilterSexTv.setText("过滤成人内容：" + (PreferenceUtils.getBoolean("sp_key_switch_filter_sex", false) ? "关" : "开"));
        // Any stored value other than 1 shows label 0, matching how onClick toggles it.
        mTemplateTv.setText("首页模板：" + TEMPLATES[PreferenceUtils.getInt("sp_key_switch_main_template", 0) == 1 ? 1 : 0]);
    }
}
