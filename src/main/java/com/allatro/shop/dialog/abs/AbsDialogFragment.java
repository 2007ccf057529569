/*
 * Base class for dialog fragments whose subclasses supply a layout, a cancelable flag and a style
 * through three abstract hooks. onCreate applies the flag and style, onCreateDialog makes the
 * window background transparent, onCreateView inflates the layout and binds its views with Butter
 * Knife, and onDestroy releases that binding. show displays the fragment at once and does nothing
 * while it is already added.
 */
package com.allatro.shop.dialog.abs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class AbsDialogFragment extends DialogFragment {

    private Unbinder mUnbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Done in onCreate so the flag and style are set before onCreateDialog builds the dialog,
        // which uses the style.
        setCancelable(canCancel());
        setStyle(DialogFragment.STYLE_NO_TITLE, getStyle());
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {

            // A transparent window background leaves only the inflated layout's own background
            // visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutRes(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    protected abstract int getLayoutRes();

    protected abstract boolean canCancel();

    protected abstract int getStyle();

    public void show(FragmentManager manager){
        // 防止重复调用
        if (!isAdded()){
            // showNow commits at once, so isAdded is already true when it returns and a repeated
            // call is skipped; the class name is used as the fragment tag.
            showNow(manager,getClass().getName());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null if onCreateView never ran, for example when the fragment is destroyed before it has
        // a view.
        if (mUnbinder != null){
            mUnbinder.unbind();
        }
    }
}
