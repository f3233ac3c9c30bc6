/*
 * Drives a custom on-screen keyboard for a one-character text field. The constructor picks one of
 * three key layouts from the field's view id, installs it on the activity's shared keyboard view
 * and registers itself as the key listener. Each key press then replaces the field's whole text
 * with that key's character, or clears it on delete. hideSoftInputMethod is a separate call that
 * keeps the system keyboard from appearing.
 */
package com.talnolin.smartyt.modules.main.homepage.services.capacitystopcar;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.text.InputType;
import android.widget.EditText;

import com.talnolin.smartyt.R;

/**
 * 车牌键盘：第一位省份简称，第二位字母，其后字母和数字；按键写入当前输入框
 */
public class KeyboardUtil implements KeyboardView.OnKeyboardActionListener {
    private final EditText editText;

    public KeyboardUtil(Activity activity, EditText editText) {
        this.editText = editText;
        // Default layout for any field that is neither province_et nor abc_et.
        int xml = R.xml.keyboard_letter_number;
        if (editText.getId() == R.id.province_et) {
            xml = R.xml.keyboard_province;
        } else if (editText.getId() == R.id.abc_et) {
            xml = R.xml.keyboard_letter;
        }
        // The keyboard view comes from the activity layout, so a KeyboardUtil built for another
        // field swaps the layout and the listener on this same view.
        KeyboardView keyboardView = (KeyboardView) activity.findViewById(R.id.keyboard_view);
        keyboardView.setKeyboard(new Keyboard(activity, xml));
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(this);
    }

    /**
     * 不弹出系统输入法
     */
    public void hideSoftInputMethod(EditText et) {
        // On API 21 and above only the soft keyboard is suppressed and the field keeps its input
        // type; older versions fall back to TYPE_NULL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            et.setShowSoftInputOnFocus(false);
        } else {
            et.setInputType(InputType.TYPE_NULL);
        }
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        // 每个输入框一位：删除键清空，其它键替换当前字符
        editText.setText(primaryCode == Keyboard.KEYCODE_DELETE ? "" : String.valueOf((char) primaryCode));
        // Puts the cursor after the content: position 1 after a key, or 0 after delete.
        editText.setSelection(editText.getText().length());
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
