/* Stand-in for the image picker library (not served here): see ImagePicker. */
package com.esafirm.imagepicker.features;

public enum ReturnMode {
    ALL
}
