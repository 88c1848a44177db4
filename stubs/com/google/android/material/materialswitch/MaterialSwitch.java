// Stand-in for Material Components' MaterialSwitch, whose resources Debian's aapt can't compile: a plain AppCompat switch.
package com.google.android.material.materialswitch;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * Material attributes such as app:thumbIcon are ignored here, while the Material class draws them.
 */
public class MaterialSwitch extends SwitchCompat {
    public MaterialSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
