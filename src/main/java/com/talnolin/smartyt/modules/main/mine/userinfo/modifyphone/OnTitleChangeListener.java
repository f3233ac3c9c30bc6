/*
 * Lets a page set its host's center title and right-side action label.
 */
package com.talnolin.smartyt.modules.main.mine.userinfo.modifyphone;

/**
 * ClassName: OnTitleChangeListener
 * Package: com.talnolin.smartyt.modules.main.mine.userinfo.modifyphone
 */
public interface OnTitleChangeListener {

    void onTitleChange(String centerTitle, String rightTitle);
}
