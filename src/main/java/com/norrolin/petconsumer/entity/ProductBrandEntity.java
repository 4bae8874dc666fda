/*
 * Declares a public class with no fields or methods of its own.
 */
package com.norrolin.petconsumer.entity;

public class ProductBrandEntity {
}
