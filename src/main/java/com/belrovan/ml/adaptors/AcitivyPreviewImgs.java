/*
 * Declares an empty public class with no fields or methods.
 */
package com.belrovan.ml.adaptors;

public class AcitivyPreviewImgs {
}
