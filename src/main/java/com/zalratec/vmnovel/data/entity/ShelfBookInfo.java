/*
 * An empty class with no fields or methods of its own.
 */
package com.zalratec.vmnovel.data.entity;

public class ShelfBookInfo {
}
