/*
 * A text view that loads its typeface from asset paths chosen by the XML textStyle (bold, italic
 * or otherwise normal) and can draw a colored outline behind its text. The outline is drawn in
 * onDraw with a separate paint copied from the view's own paint, placed according to horizontal
 * gravity, and then the normal text is drawn over it. A helper TextView built from the same
 * attributes is kept in step with this view's text, measure specs, bounds and layout params.
 */
package com.ht.commons.ui;

import app.adapter.StyleAttrIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomFontTextView extends AppCompatTextView
{
    /**
     * 0 disables the outline; otherwise it is read as a dimension in pixels from index 4 of the
     * style attributes.
     */
    public float strokeWidth = 0.0f;
    public int strokeColor = Color.BLACK;
    public String normalFontPath, boldFontPath, italicFontPath;
    /**
     * Built from the same AttributeSet as this view, so it starts with the same XML text
     * attributes.
     */
    public TextView strokeView = null;

    /**
     * Until the constructor assigns it, this field reads 0, which is Typeface.NORMAL. setTypeface
     * reads it to pick the font path.
     */
    public final int textStyle;
    public Typeface currentTypeface;
    public TextPaint strokePaint;

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        strokeView = new TextView(context, attrs);

        if(attrs != null) {
            // The indices are positions in StyleAttrIds.ATTRS as used here: 0 is the bold path, 1
            // the italic path, 2 the normal path, 3 the stroke color and 4 the stroke width. The
            // array is recycled only after all five reads.
            TypedArray a = context.obtainStyledAttributes(attrs, StyleAttrIds.ATTRS);
            strokeWidth = a.getDimension(4, 0);
            strokeColor = a.getColor(3, Color.BLACK);
            normalFontPath = a.getString(2);
            boldFontPath = a.getString(0);
            italicFontPath = a.getString(1);
            a.recycle();
        }
        // determine the text style, could be bold or italic or normal
        this.textStyle = attrs != null
                ? attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android",
                        "textStyle",Typeface.NORMAL)
                : Typeface.NORMAL;

        // apply the custom font matching the text style to the current TextView.
        currentTypeface = getTypeface();
        // Runs setTypeface now that the paths and textStyle are known. For example, with textStyle
        // BOLD and a bold path set, the bold asset font replaces currentTypeface.
        setTypeface(currentTypeface, textStyle);

        // Turns the helper view's paint into a stroke of the outline width, and copies the outline
        // color, gravity and current text to it.
        TextPaint paint =  strokeView.getPaint();
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        strokeView.setTextColor(strokeColor);
        strokeView.setGravity(getGravity());
        strokeView.setText(getText());
    }

    @Override
    public final void onDraw(Canvas canvas)
    {
        if(strokeWidth > 0){
            // The stroke paint is created once and reused on every later draw.
            if (strokePaint == null) {
                strokePaint = new TextPaint();
            }

            // The view's paint settings are copied on every draw, so size, face, alignment, flags
            // and alpha follow any change since the last frame.
            final TextPaint paint =  this.getPaint();

            // cloning paint
            strokePaint.setTextSize(paint.getTextSize());
            strokePaint.setTypeface(paint.getTypeface());
            strokePaint.setTextAlign(paint.getTextAlign());
            strokePaint.setFlags(paint.getFlags());
            strokePaint.setAlpha(paint.getAlpha());
// Style, color and width are set after the copied values, so the outline always uses STROKE with
// strokeColor and strokeWidth.
strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);

            String text = getText().toString();
            com.facebook.appevents.InternalLogger.d("paint.getTextAlign() " + getGravity() + " " + (getGravity() & Gravity.CENTER_HORIZONTAL) + " " + (getGravity() & Gravity.RIGHT));
            // availW is the content width between the horizontal paddings, and x is the content's
            // left edge.
            int availW = getWidth() - getPaddingLeft() - getPaddingRight();
            int x = getPaddingLeft();
            // draw the stroke outline under the regular text
            if ((getGravity() & Gravity.LEFT) == Gravity.LEFT)
            {
                com.facebook.appevents.InternalLogger.d("paint.getTextAlign left");
                // With left gravity, the outline starts at the left padding edge, on the view's
                // baseline.
                canvas.drawText(text, x, getBaseline(), strokePaint);
            }
            else if ((getGravity() & Gravity.RIGHT) == Gravity.RIGHT)
            {
                com.facebook.appevents.InternalLogger.d("paint.getTextAlign right");
                // With right gravity, the measured text width is subtracted from the right content
                // edge. For example, padding 10, availW 200 and text width 80 give x = 130.
                canvas.drawText(text, x + availW - strokePaint.measureText(text), getBaseline(), strokePaint);
            }
            else
            {
                com.facebook.appevents.InternalLogger.d("paint.getTextAlign center " + text);
                // Any other gravity centres the text. With padding 10, availW 200 and text width
                // 80, x = 10 + 60 = 70.
                canvas.drawText(text, x + (availW - strokePaint.measureText(text)) / 2, getBaseline(), strokePaint);
            }

        }
        // Drawn after the outline, so the filled text sits on top of the stroke.
        super.onDraw(canvas);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        // Keeps the helper view's bounds equal to this view's bounds.
        strokeView.layout(left, top, right, bottom);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(strokeWidth > 0) {
            TextView textView = strokeView;
            CharSequence textCurrent = textView.getText();
            // The helper is updated and a redraw posted only when the text has changed, so
            // repeated measures with the same text trigger no redraw.
            if (textCurrent == null || !textCurrent.equals(getText())) {
                textView.setText(getText());
                textView.setTypeface(currentTypeface, textStyle);
                // Reapplies this view's own asset typeface along with the helper's.
                setTypeface(currentTypeface, textStyle);
                postInvalidate();
            }

            // The helper is measured with the same specs as this view, so its size tracks this
            // view's size.
            textView.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }


    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params)
    {
        super.setLayoutParams(params);
        // Passes the same params object to the helper, so both views follow one set of layout
        // rules.
        strokeView.setLayoutParams(params);
    }


    /**
     * The tf argument is not used. The face is the asset font for textStyle when its path is set,
     * and otherwise the last stored currentTypeface. Only style is passed through unchanged.
     */
    @Override
    public final void setTypeface(Typeface tf, int style)
    {
        Typeface tmp = null;
        if(textStyle == Typeface.BOLD)
            tmp = boldFontPath != null?
                    Typeface.createFromAsset(getContext().getAssets(), boldFontPath) : null;
        else
        if(textStyle == Typeface.ITALIC)
            tmp = italicFontPath != null?
                    Typeface.createFromAsset(getContext().getAssets(), italicFontPath) : null;
        else
            tmp = normalFontPath != null?
                    Typeface.createFromAsset(getContext().getAssets(), normalFontPath) : null;

        if(tmp != null)
            currentTypeface = tmp;

        super.setTypeface(currentTypeface, style);
    }

}
