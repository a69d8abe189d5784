/*
 * Menu entry pairing an image id with a name, built in code through the constructor.
 */
package com.api.Model;

public class MenuList extends Model {

    public int imgId;
    public String name;

    /**
     * Takes a boxed Integer that is unboxed into imgId, so passing null throws
     * NullPointerException.
     */
    public MenuList(Integer imgId, String name) {
        this.imgId = imgId;
        this.name = name;
    }

    public int getImageId() {
        return imgId;
    }

    public void setImageId(int imgId) {
        this.imgId = imgId;
    }

    public String getTitle() {
        return name;
    }

    public void setTitle(String name) {
        this.name = name;
    }

    @Override
    public String getID() {
        return null;
    }

    @Override
    public String getValue() {
        return null;
    }
}
