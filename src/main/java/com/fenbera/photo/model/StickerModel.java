/*
 * An empty type with no state or behaviour.
 */
package com.fenbera.photo.model;

public class StickerModel {
}
