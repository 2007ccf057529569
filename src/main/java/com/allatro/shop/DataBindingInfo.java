package com.allatro.shop;

/**
 * Empty class with no members, fields or behavior.
 */
public class DataBindingInfo {
}
