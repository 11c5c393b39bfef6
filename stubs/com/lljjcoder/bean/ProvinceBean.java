// Stand-in for citypicker's ProvinceBean (com.lljjcoder, liji.library.dev:citypickerview, not served): the
// chosen province, of which the app reads nothing.
package com.lljjcoder.bean;

public class ProvinceBean {
}
