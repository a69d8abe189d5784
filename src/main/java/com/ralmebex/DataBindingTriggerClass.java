/*
 * Declares an empty public class that has no fields or methods.
 */
package com.ralmebex;

public class DataBindingTriggerClass {

}
