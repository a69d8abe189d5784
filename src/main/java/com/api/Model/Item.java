/*
 * Contract exposing an id, a title and an isSection flag.
 */
package com.api.Model;

public interface Item {

    public String getId();

    public String getTitle();

    public boolean isSection();
}
