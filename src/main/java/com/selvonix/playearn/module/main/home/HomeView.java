/*
 * Callbacks HomePresenter uses to hand the view home detail and task lists, or to report an error
 * when neither the server nor the cache has data.
 */
package com.selvonix.playearn.module.main.home;

import com.selvonix.playearn.bean.response.ResponseDataHomeDetail;
import com.selvonix.playearn.bean.response.ResponseDataHomeTaskList;
import com.selvonix.playearn.bean.response.ResponseDataTaskType;

import java.util.List;

public interface HomeView {
    void showHomeDetail(ResponseDataHomeDetail homeDetail);

    void showTaskType(ResponseDataTaskType taskType);

    void showTaskList(List<ResponseDataHomeTaskList.HomeTaskListItem> taskList);

    void showDetailError();

    void showTaskListError();
}
