/*
 * Requests update info for the running app and hands the outcome to the view. checkAppUpdate posts
 * the current version code to the update endpoint. showAppUpdate receives the response data on
 * success, or null when the response, body or data is missing or the request fails.
 */
package com.selvonix.playearn.module.main;

import com.blankj.utilcode.util.AppUtils;
import com.selvonix.library.ui.MvpPresenter;
import com.selvonix.playearn.bean.response.ResponseDataAppUpdate;
import com.selvonix.playearn.http.PHttpConstants;
import com.selvonix.playearn.http.PHttpParams;
import com.selvonix.playearn.http.common.PNormalResponse;
import com.selvonix.playearn.http.convert.JsonCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

/**
 * 主页Presenter，检查app更新
 */
public class MainPresenter extends MvpPresenter<AppUpdateView> {

    public MainPresenter(AppUpdateView mvpView){
        super(mvpView);
    }

    public void checkAppUpdate(){
        OkGo.<PNormalResponse<ResponseDataAppUpdate>>post(PHttpConstants.getUrlAppUpdate())
                .params(PHttpParams.Builder.getAppUpdate(""+ AppUtils.getAppVersionCode()))
                .execute(new JsonCallback<PNormalResponse<ResponseDataAppUpdate>>(){
                    @Override
                    public void onSuccess(Response<PNormalResponse<ResponseDataAppUpdate>> response) {
                        if(response!=null
                                && response.body()!=null
                                && response.body().getData()!=null) {
                            mvpView.showAppUpdate(response.body().getData());
                        }else{
                            mvpView.showAppUpdate(null);
                        }
                    }

                    @Override
                    public void onError(Response<PNormalResponse<ResponseDataAppUpdate>> response) {
                        // super runs the base error handling first, and the view then hears back
                        // with null, so its guards treat a failure as no update.
                        super.onError(response);
                        //请求失败，也设置为没有更新信息
                        mvpView.showAppUpdate(null);
                    }
                });
    }
}
