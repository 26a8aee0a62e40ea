/*
 * Builds a title bar by inflating a fixed layout into itself and keeping four of its children: a
 * left image, a middle text, a right text and a right image. Each setter passes a listener, text,
 * image or visibility to one child. It does nothing if that child was not found in the layout. The
 * right text and right image share one slot: setting either one makes the other invisible, so the
 * most recent call decides which shows.
 */
package com.brivivio.learnenglish.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivivio.learnenglish.R;

public class TitleBar extends RelativeLayout {
    private ImageView leftImageView;
    private TextView middleTextView;
    private TextView rightTextView;
    private ImageView rightImageView;

    /**
     * Inflating with attachToRoot true makes the layout's views children of this bar, so the
     * findViewById lookups below search only this bar. A field stays null if its id is absent,
     * which is why the setters check for null.
     */
    public TitleBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.layout_titlebar, this, true);
        this.leftImageView = ((ImageView) this.findViewById(R.id.titlebar_left_iv));
        this.middleTextView = ((TextView) this.findViewById(R.id.titlebar_midd_tv));
        this.rightTextView = ((TextView) this.findViewById(R.id.titlebar_right_tv));
        this.rightImageView=((ImageView) this.findViewById(R.id.titlebar_right_iv));
    }

    public void setLeftClickListener(View.OnClickListener clickListener) {
        if (this.leftImageView != null) {
            this.leftImageView.setOnClickListener(clickListener);
        }
    }

    public void setLeftIamge(int resId) {
        if (this.leftImageView != null) {
            // The resource is decoded to a Bitmap and wrapped with this view's Resources so the
            // drawable takes the display density from them.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
            BitmapDrawable bmpDraw = new BitmapDrawable(getResources(), bitmap);
            leftImageView.setImageDrawable(bmpDraw);
        }
    }

    /**
     * Expects a View visibility constant such as VISIBLE, INVISIBLE or GONE.
     */
    public void setLeftVisiable(int visiable) {
        if (this.leftImageView != null) {
            this.leftImageView.setVisibility(visiable);
        }
    }

    public void setMiddleClickListener(View.OnClickListener clickListener) {
        if (this.middleTextView != null) {
            this.middleTextView.setOnClickListener(clickListener);
        }
    }

    public void setMiddleText(String text) {
        if (this.middleTextView != null) {
            this.middleTextView.setText(text);
        }
    }

    public void setMiddleVisiable(int visiable) {
        if (this.middleTextView != null) {
            this.middleTextView.setVisibility(visiable);
        }
    }

    public void setRightIamge(int resId) {
        if (this.rightTextView != null) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
            BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
            this.rightImageView.setImageDrawable(drawable);
            // INVISIBLE still keeps the hidden text's layout space.
            this.rightTextView.setVisibility(INVISIBLE);
        }
    }
    public void setRightImageViewClickListener(View.OnClickListener clickListener){
        if (this.rightImageView != null){
            this.rightImageView.setOnClickListener(clickListener);
        }
    }

    public void setRightText(String text) {
        if (this.rightTextView != null) {
            this.rightTextView.setText(text);
            // Showing text hides the right image, mirroring setRightIamge.
            this.rightImageView.setVisibility(INVISIBLE);
        }
    }

    public void setRightTextViewClickListener(View.OnClickListener clickListener) {
        if (this.rightTextView != null) {
            this.rightTextView.setOnClickListener(clickListener);
        }
    }

    /**
     * Changes only the right text view; the right image keeps its current visibility.
     */
    public void setRightVisiable(int i) {
        if (this.rightTextView != null) {
            this.rightTextView.setVisibility(i);
        }
    }
}
