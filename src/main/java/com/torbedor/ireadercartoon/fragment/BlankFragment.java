package com.torbedor.ireadercartoon.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torbedor.base.FragmentBase;
import com.torbedor.ireadercartoon.R;

/**
 * Empty page shown on a tab until the privacy dialog is agreed; it only holds a plain notice.
 */
public class BlankFragment extends FragmentBase {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView notice = new TextView(inflater.getContext());
        notice.setGravity(Gravity.CENTER);
        notice.setText(R.string.blank_fragment_notice);
        return notice;
    }
}
