package com.api.Model;

/**
 * A section title of the phone directory list.
 */
public class Header {

    private String header;

    public void setHeader(String header) {
        this.header = header;
    }
}
