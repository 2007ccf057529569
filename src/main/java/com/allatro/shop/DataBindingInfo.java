package com.allatro.shop;

/**
 * Data-binding marker class of the app module; the app itself does not use it.
 */
public class DataBindingInfo {
}
