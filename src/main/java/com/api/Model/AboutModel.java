/*
 * One About entry: Gson fills titl, dtl, url and pic from keys of the same names, while getID and
 * getValue return null.
 */
package com.api.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AboutModel extends Model {

    @Expose
    @SerializedName("titl")
    public String titl;

    @Expose
    @SerializedName("dtl")
    public String dtl;

    @Expose
    @SerializedName("url")
    public String url;

    @Expose
    @SerializedName("pic")
    public String pic;

    public String staticname;

    @Override
    public String getID() {
        return null;
    }

    @Override
    public String getValue() {
        return null;
    }


}
