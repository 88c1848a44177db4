// Stand-in for Material Components' MaterialButton, whose resources Debian's aapt can't compile: a plain AppCompat button.
package com.google.android.material.button;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Material attributes such as app:icon or app:cornerRadius are ignored here, while the Material
 * class applies them.
 */
public class MaterialButton extends AppCompatButton {
    public MaterialButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
