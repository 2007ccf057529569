/*
 * Empty class with no fields or methods; only its type carries meaning.
 */
package com.allatro.shop.bean;

public class PaiZhao {
}
