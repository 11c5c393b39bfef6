/*
 * Empty view contract that the registration activity implements for its presenter.
 */
package com.selvonix.playearn.module.taskSubmit.resgiter;

public interface TaskSubmitRegisterView {
}
