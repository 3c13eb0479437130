/*
 * Shows the hot metal shader images in a grid, filling it through a ShaderImageAdapter built from
 * the shader_hot_metals resource array when the view is created.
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
 * Class to hold images for Hot Metals Shaders
 */
public class HotMetalShaderFragment extends Fragment {


    GridView mGridView;
    TypedArray mTypedArrayHotMetals;

    /**
     * Kept public and empty so the framework can recreate the fragment.
     */
    public HotMetalShaderFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the candy layout and its grid id; only the resource array differs.
        View v = inflater.inflate(R.layout.fragment_candy_shader, container, false);
        mGridView = (GridView) v.findViewById(R.id.frag_candy_shader_grid);
        mTypedArrayHotMetals = this.getResources().obtainTypedArray(R.array.shader_hot_metals);
        mGridView.setAdapter(new ShaderImageAdapter(getActivity(), mTypedArrayHotMetals));

        return v;
    }
}
