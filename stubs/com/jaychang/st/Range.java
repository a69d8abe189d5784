// Stand-in for com.jaychang.st.Range: the start (inclusive) and end (exclusive) of a span in a SimpleText.
package com.jaychang.st;

public class Range {

    public final int from;
    public final int to;

    public Range(int from, int to) {
        this.from = from;
        this.to = to;
    }
}
