package com.allatro.shop.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.allatro.shop.R;
import com.allatro.shop.ui.LoginActivity;

public class MyFragmentFour extends Fragment
{
    private Context ctx;
    /**
     * The fragment manager re-creates the fragment through the no-argument constructor; the view
     * is inflated with the fragment's own context either way.
     */
    public MyFragmentFour(){}
    public MyFragmentFour(Context c){ctx=c;}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v=View.inflate(getContext(), R.layout.fragment_my04, null);

        // LoginActivity starts every time this view is created, re-creation included.
        startActivity(new Intent(getContext(), LoginActivity.class));

        return v;
    }
}
