// Stand-in for citypicker's DistrictBean (com.lljjcoder, liji.library.dev:citypickerview, not served): a
// district; the province-and-city picker hands none.
package com.lljjcoder.bean;

public class DistrictBean {
}
