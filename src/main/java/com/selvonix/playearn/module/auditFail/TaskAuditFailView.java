/*
 * Callback through which the presenter hands the loaded task detail to the screen, or null when
 * loading failed.
 */
package com.selvonix.playearn.module.auditFail;

import com.selvonix.playearn.bean.response.ResponseDataTaskRegisterDetail;

public interface TaskAuditFailView {
    void showDetail(ResponseDataTaskRegisterDetail detail);
}
