/*
 * Carries one Text in a public field set through the constructor.
 */
package com.eldaza.text.event;

import com.eldaza.text.data.local.Text;

public class TextHolder {//todo 和TextWrapper好多重复了，是否可以优化掉这里？
    public Text text;

    public TextHolder(Text text) {
        this.text = text;
    }
}
