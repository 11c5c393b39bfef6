// Stand-in for XPopup under its real name: the same as b_2, with b_2.a as XPopup.Builder.
package com.lxj.xpopup;

import android.content.Context;

public class XPopup extends b_2 {

    public static class Builder extends b_2.a {
        public Builder(Context context) {
            super(context);
        }
    }
}
