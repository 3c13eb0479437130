/*
 * Serializable description of one shadow style: a preview drawable, a shadow radius and x/y
 * offsets that are fixed at construction, plus a selection flag, which is the only field that can
 * change afterwards.
 */
package com.meldelia.photoq.Effects;

import com.meldelia.photoq.R;

import java.io.Serializable;

public class ShadowEffect  implements Serializable{
    private String shadowName="";
    private int shadowEffectImage= R.drawable.black;
    private double shadowRadius=.5;
    private int shadowDx=1;
    private int shadowDy=1;
    /**
     * Starts false; ShadowStyleAdapter shows its selection marker only for entries where this is
     * true.
     */
    private boolean isSelected=false;


    /**
     * isSelected is not a parameter, so every new instance starts unselected.
     */
    public ShadowEffect(String shadowName,int shadowEffectImage,double shadowRadius,int shadowDx,int shadowDy)
    {
        this.shadowName=shadowName;
        this.shadowEffectImage=shadowEffectImage;
        this.shadowRadius=shadowRadius;
        this.shadowDx=shadowDx;
        this.shadowDy=shadowDy;
    }

    public String getShadowName() {
        return shadowName;
    }


    public int getShadowEffectImage() {
        return shadowEffectImage;
    }

    public double getShadowRadius() {
        return shadowRadius;
    }

    public int getShadowDx() {
        return shadowDx;
    }

    public int getShadowDy() {
        return shadowDy;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
