/*
 * View contract with no methods, for screens whose presenter never calls back into the view.
 */
package com.selvonix.library.ui.presenter;

public interface IEmptyView {
}
