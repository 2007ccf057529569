/*
 * Four-string holder filled by the constructor: a shown word, a key word, and the names of a
 * drawable icon and a thumbnail icon.
 */
package com.allatro.shop.bean;

public class UMengCustomShareModel {
    
    public UMengCustomShareModel(String showWord, String keyWord, String drawableIconName, String thumbIconName) {
        this.showWord = showWord;
        this.keyWord = keyWord;
        this.drawableIconName = drawableIconName;
        this.thumbIconName = thumbIconName;
    }
    
    public String showWord;
    public String keyWord;
    public String drawableIconName;
    public String thumbIconName;
}
