// Stand-in for citypicker's DistrictBean (com.lljjcoder, liji.library.dev:citypickerview, not served): a
// district by name.
package com.lljjcoder.bean;

public class DistrictBean {
    private final String name;

    public DistrictBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
