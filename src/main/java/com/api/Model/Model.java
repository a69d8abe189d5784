/*
 * Base type requiring every subclass to supply getID and getValue strings.
 */
package com.api.Model;

public abstract class Model {
    public abstract String getID();

    public abstract String getValue();
}
