package com.allatro.shop.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.allatro.shop.R;

public class MyFragmentthree extends Fragment
{
    private Context ctx;
    public MyFragmentthree(){}
    public MyFragmentthree(Context c){ctx=c;}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated with the fragment's context and no parent, so the root's layout params are not
        // applied.
        View v=View.inflate(getContext(), R.layout.fragment_my03, null);
        return v;
    }
}
