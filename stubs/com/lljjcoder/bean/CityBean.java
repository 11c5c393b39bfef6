// Stand-in for citypicker's CityBean (com.lljjcoder, liji.library.dev:citypickerview, not served): a
// city by name.
package com.lljjcoder.bean;

public class CityBean {
    private final String name;

    public CityBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
