// Stand-in for citypicker's ProvinceBean (com.lljjcoder, liji.library.dev:citypickerview, not served): a
// province by name.
package com.lljjcoder.bean;

public class ProvinceBean {
    private final String name;

    public ProvinceBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
