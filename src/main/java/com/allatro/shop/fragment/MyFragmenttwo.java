/*
 * Fragment that shows the fragment_my01 layout and sets the background of its Fragment01Linear
 * container to the app_new1 mipmap.
 */
package com.allatro.shop.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.allatro.shop.R;

public class MyFragmenttwo extends Fragment
{
    private Context ctx;
    public MyFragmenttwo(){}
    public MyFragmenttwo(Context c){ctx=c;}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated with no parent, so the container's layout params are not applied, and the view
        // is returned unattached as onCreateView expects.
        View v=View.inflate(getContext(), R.layout.fragment_my01, null);


        // findViewById returns null if the layout has no view with this id, and the next line
        // would then throw.
        LinearLayout linearLayout =  v.findViewById(R.id.Fragment01Linear);
        linearLayout.setBackgroundResource(R.mipmap.app_new1);
        return v;
    }
}
