// Stand-in for XPopup's SimpleCallback (obfuscated h): an XPopupCallback that does nothing.
package com.lxj.xpopup.b;

public class h implements i {
    @Override
    public void a() {
    }

    @Override
    public void b() {
    }

    @Override
    public void c() {
    }

    @Override
    public boolean d() {
        return false;
    }
}
