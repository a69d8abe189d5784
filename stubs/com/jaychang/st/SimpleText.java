// Stand-in for com.jaychang.st.SimpleText: a Spannable text on which words are picked (first) and then
// styled and made clickable. Colours are colour resources, resolved with the TextView given to onClick:
// SimpleText.from(text).first(word).textColor(res).pressedTextColor(res).onClick(textView, listener).
package com.jaychang.st;

import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Each tap hands the listener null as its data here, while the library passes the tag set on the
 * picked span.
 */
public class SimpleText extends SpannableStringBuilder {

    private final List<Range> ranges = new ArrayList<>();
    private int textColorRes;
    private int pressedTextColorRes;

    private SimpleText(CharSequence text) {
        super(text);
    }

    public static SimpleText from(CharSequence text) {
        return new SimpleText(text);
    }

    /** Picks the first occurrence of the word; the following calls apply to it. */
    public SimpleText first(String word) {
        ranges.clear();
        int start = toString().indexOf(word);
        if (start >= 0) {
            ranges.add(new Range(start, start + word.length()));
        }
        return this;
    }

    public SimpleText textColor(int colorRes) {
        textColorRes = colorRes;
        return this;
    }

    public SimpleText pressedTextColor(int colorRes) {
        pressedTextColorRes = colorRes;
        return this;
    }

    /** Makes the picked words clickable in the text view, in their colours, calling the listener on a tap. */
    public SimpleText onClick(TextView textView, final OnTextClickListener listener) {
        final int color = textColorRes != 0 ? ContextCompat.getColor(textView.getContext(), textColorRes) : textView.getCurrentTextColor();
        final int pressedColor = pressedTextColorRes != 0 ? ContextCompat.getColor(textView.getContext(), pressedTextColorRes) : color;
        for (final Range range : ranges) {
            setSpan(new PressableSpan(color, pressedColor) {
                @Override
                public void onClick(View widget) {
                    listener.onClicked(subSequence(range.from, range.to), range, null);
                }
            }, range.from, range.to, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setMovementMethod(PressMovementMethod.INSTANCE);
        textView.setHighlightColor(Color.TRANSPARENT);
        return this;
    }

    private abstract static class PressableSpan extends ClickableSpan {
        private final int color;
        private final int pressedColor;
        boolean pressed;

        PressableSpan(int color, int pressedColor) {
            this.color = color;
            this.pressedColor = pressedColor;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(pressed ? pressedColor : color);
            ds.setUnderlineText(false);
        }
    }

    /** LinkMovementMethod that also marks the touched span pressed while the finger is down. */
    private static class PressMovementMethod extends LinkMovementMethod {
        static final PressMovementMethod INSTANCE = new PressMovementMethod();
        private PressableSpan pressedSpan;

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                pressedSpan = spanAt(widget, buffer, event);
                if (pressedSpan != null) {
                    pressedSpan.pressed = true;
                    widget.invalidate();
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                if (pressedSpan != null) {
                    pressedSpan.pressed = false;
                    pressedSpan = null;
                    widget.invalidate();
                }
            }
            return super.onTouchEvent(widget, buffer, event);
        }

        private static PressableSpan spanAt(TextView widget, Spannable buffer, MotionEvent event) {
            Layout layout = widget.getLayout();
            if (layout == null) {
                return null;
            }
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            PressableSpan[] spans = buffer.getSpans(offset, offset, PressableSpan.class);
            return spans.length > 0 ? spans[0] : null;
        }
    }
}
