// Stand-in for com.jaychang.st.OnTextClickListener: called with the tapped span's text and range.
package com.jaychang.st;

public interface OnTextClickListener {
    void onClicked(CharSequence text, Range range, Object data);
}
