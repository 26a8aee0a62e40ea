package com.brivivio.learnenglish.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivivio.learnenglish.R;

/**
 * Create a new PracticeItemView making it has some extra functions
 * PracticeItemView extends RelativeLayout
 */
public class PracticeItemView extends RelativeLayout {
    private TextView textView;
    private ImageView imageView;

    /**
     * Create a new PracticeItemView with specified context and attribute set
     *
     * @param context current context
     * @param attributeSet a collection of attributes
     */
    public PracticeItemView(Context context, AttributeSet attributeSet) {
        // This is the only constructor, so callers must supply an AttributeSet, as layout
        // inflation does.
        super(context, attributeSet);
        // The layout is attached to this view before the lookups, because the ids are searched
        // among its inflated children.
        LayoutInflater.from(context).inflate(R.layout.layout_practiceitem, this, true);
        this.textView = ((TextView) this.findViewById(R.id.practiceitem_textview));
        this.imageView = ((ImageView) this.findViewById(R.id.practiceitem_imageview));

    }

    /**
     * Return the current InnerText in textView
     *
     * @return current InnerText
     */
    public String getText() {
        // Returns an empty string, never null, when the text view was not found in the layout.
        String temp;
        if (this.textView != null) {
            temp = this.textView.getText().toString();
        } else
            temp = "";
        return temp;
    }

    /**
     * Set the image dynamically according to the answerResult
     *
     * @param answerResult true, right image; false, error image
     */
    public void setResult(boolean answerResult){
        if (this.imageView != null) {
            // true shows R.drawable.right and false shows R.drawable.error. Each call replaces the
            // previous image.
            this.imageView.setImageResource(answerResult ? R.drawable.right : R.drawable.error);
        }
    }

    /**
     * Set the InnerText in textView to a dynamically text
     *
     * @param varText The text you want to show in textView specifically
     */
    public void setText(String varText) {
        if (this.textView != null) {
            this.textView.setText(varText);
        }
    }


}
