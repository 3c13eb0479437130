/*
 * Shows the candy shader images in a grid by loading the shader_candy resource array and handing
 * it to a ShaderImageAdapter when the view is created.
 */
package com.meldelia.photoq.Effects.shaders;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.meldelia.photoq.Effects.adapters.ShaderImageAdapter;
import com.meldelia.photoq.R;

/**
 * Class to hold images for Candy Shaders
 */
public class CandyShaderFragment extends Fragment {


    GridView mGridView;
    TypedArray mTypedArrayCandy;

    /**
     * Kept public and empty so the framework can recreate the fragment.
     */
    public CandyShaderFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes false because the fragment manager adds the returned view to the container.
        View v = inflater.inflate(R.layout.fragment_candy_shader, container, false);
        mGridView = (GridView) v.findViewById(R.id.frag_candy_shader_grid);
        mTypedArrayCandy = this.getResources().obtainTypedArray(R.array.shader_candy);
        mGridView.setAdapter(new ShaderImageAdapter(getActivity(), mTypedArrayCandy));

        return v;
    }
}
