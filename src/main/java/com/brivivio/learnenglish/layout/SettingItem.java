package com.brivivio.learnenglish.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivivio.learnenglish.R;

/**
 * Define the new layout in SettingActivity
 * There are three parts of this SettingItem:leftImage,varText and rightImage
 * SettingItem extends RelativeLayout
 */
public class SettingItem extends RelativeLayout {
    private ImageView leftImage;
    private ImageView rightImage;
    private TextView varText;

    public SettingItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.layout_settingitem, this, true);
        this.leftImage = ((ImageView) this.findViewById(R.id.layout_settingitem_name));
        this.varText = ((TextView) this.findViewById(R.id.layout_settingitem_var));
        this.rightImage = ((ImageView) this.findViewById(R.id.layout_settingitem_image));

    }

    /**
     * Set SettingItem hide or not according to the hideFlags
     * Use 1=0b001,2=0b010 and 4=0b100 to make sure the each bit in hideFlags
     * for there are three parts in SettingItem,it only need to use the first three bit
     *
     * @param hideFlags Set SettingItem hide or not
     */
    public void setHide(byte hideFlags) {
        // Only the lowest set bit is acted on, and each level also hides the parts of the levels
        // before it. 1 hides leftImage, 2 hides leftImage and varText, and 4 hides all three. For
        // example, 3 (0b011) hides only leftImage, and 6 (0b110) hides leftImage and varText. 0
        // changes nothing, and nothing is made visible again here. INVISIBLE keeps each hidden
        // part's space in the layout.
        if ((hideFlags & 1) == 1) {
            this.leftImage.setVisibility(INVISIBLE);
        } else if (((hideFlags >> 1) & 1) == 1) {
            this.leftImage.setVisibility(INVISIBLE);
            this.varText.setVisibility(INVISIBLE);
        } else if (((hideFlags >> 2) & 1) == 1) {
            this.leftImage.setVisibility(INVISIBLE);
            this.varText.setVisibility(INVISIBLE);
            this.rightImage.setVisibility(INVISIBLE);
        }
    }

    /**
     * Set the image dynamically according to the resId
     *
     * @param resId The image in drawable you want to show
     */
    public void setLeftImage(int resId) {
        if (this.leftImage != null) {
            this.leftImage.setImageResource(resId);
        }
    }

    /**
     * Set the image on rightImage
     *
     * @param resId The image in drawable you want to show
     */
    public void setRightImage(int resId) {
        if (this.rightImage != null) {
            this.rightImage.setImageResource(resId);
        }
    }

    /**
     * Set the text dynamically according to the varString
     *
     * @param varString The text you want to show in varText specifically
     */
    public void setVarString(String varString) {
        if (this.varText != null) {
            this.varText.setText(varString);
        }
    }
}
