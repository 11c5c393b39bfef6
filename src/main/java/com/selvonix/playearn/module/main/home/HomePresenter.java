/*
 * Loads the home screen's detail and task list with HTTP POST requests and hands them to a
 * HomeView, falling back to locally saved copies when a request fails. The detail is kept in
 * homeDetail, and the view reads it back through the getters here: banner URLs and links,
 * below-banner lookup and filtered task types. homeDetail must therefore be set before the view is
 * told to show it. A successful detail response is saved in the background to ServerConfigManager,
 * and a non-empty task list is saved to HomeTaskCache.
 */
package com.selvonix.playearn.module.main.home;

import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.selvonix.library.ui.MvpPresenter;
import com.selvonix.playearn.data.HomeTaskCache;
import com.selvonix.playearn.data.ServerConfigManager;
import com.selvonix.playearn.bean.response.ResponseDataHomeDetail;
import com.selvonix.playearn.bean.response.ResponseDataHomeTaskList;
import com.selvonix.playearn.common.PUtils;
import com.selvonix.playearn.http.PHttpConstants;
import com.selvonix.playearn.http.PHttpParams;
import com.selvonix.playearn.http.common.PNormalResponse;
import com.selvonix.playearn.http.convert.JsonCallback;
import com.selvonix.playearn.utils.thread.DelayUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

public class HomePresenter extends MvpPresenter<HomeView> {

    /**
     * The last detail shown, from the server or the cache. It is null until one arrives, and every
     * getter here treats null as no data.
     */
    private ResponseDataHomeDetail homeDetail;
    /**
     * Assigned only here, so each loadTaskList call asks for the same starting page with the
     * maximum page size.
     */
    private int pageIndex=PHttpConstants.PageNo_Begin;

    public HomePresenter(HomeView mvpView) {
        super(mvpView);
    }

    /**
     * Uses the common parameters that do not need login. On success the field is assigned before
     * showHomeDetail is called, because the view's bind methods read it back through
     * getHomeDetail.
     */
    public void loadHomeDetail(){
        PostRequest postRequest=OkGo.post(PHttpConstants.getUrlHomeDetail())
                .params(PHttpParams.Builder.getCommonParamsNoLogin());
        postRequest.execute(new JsonCallback<PNormalResponse<ResponseDataHomeDetail>>() {
            @Override
            public void onSuccess(Response<PNormalResponse<ResponseDataHomeDetail>> response) {
                homeDetail=response.body().getData();
                mvpView.showHomeDetail(homeDetail);
                cacheHomeDetail();
            }

            @Override
            public void onError(Response<PNormalResponse<ResponseDataHomeDetail>> response) {
                super.onError(response);
                fallbackToCachedDetail();
            }
        });
    }

    public void loadTaskList(){
        PostRequest postRequest=OkGo.post(PHttpConstants.getUrlGetTaskList())
                .params(PHttpParams.Builder.getHomeTaskList(0,pageIndex,PHttpConstants.PageSize_Max));
        postRequest.execute(new JsonCallback<PNormalResponse<ResponseDataHomeTaskList>>() {
            @Override
            public void onSuccess(Response<PNormalResponse<ResponseDataHomeTaskList>> response) {
                // A missing or empty list is handled like a failure: the cached list is shown
                // instead. As a result, the cache is only ever overwritten by a non-empty result.
                if(response.body()==null||response.body().getData()==null||response.body().getData().getList()==null||response.body().getData().getList().isEmpty()){
                    fallbackToCachedTasks();
                    return;
                }
                mvpView.showTaskList(response.body().getData().getList());
                HomeTaskCache.getInstance().saveHomeTaskList(response.body().getData());
            }

            @Override
            public void onError(Response<PNormalResponse<ResponseDataHomeTaskList>> response) {
                super.onError(response);
                fallbackToCachedTasks();
            }
        });
    }

    /**
     * Shows the last saved non-empty list. When nothing is cached, the view gets showTaskListError
     * instead.
     */
    private void fallbackToCachedTasks(){
        ResponseDataHomeTaskList cachedData= HomeTaskCache.getInstance().getHomeTaskList();
        if(cachedData==null||cachedData.getList()==null||cachedData.getList().isEmpty()){
            mvpView.showTaskListError();
            return;
        }
        mvpView.showTaskList(cachedData.getList());
    }

    public ResponseDataHomeDetail getHomeDetail() {
        return homeDetail;
    }

    /**
     * Skips null banners and turns each show_image into a full URL with PUtils.getImageUrl.
     */
    public List<String> getBannerUrls(){
        List<String> bannerUrls=new ArrayList<>();
        if(homeDetail==null){
            return bannerUrls;
        }
        if(homeDetail.getHomeBanner()==null){
            return bannerUrls;
        }
        for(ResponseDataHomeDetail.HomeDetailBanner banner:homeDetail.getHomeBanner()){
            if(banner==null){
                continue;
            }
            bannerUrls.add(PUtils.getImageUrl(banner.getShow_image()));
        }
        return bannerUrls;
    }

    /**
     * Returns "" when there is no detail or the index is past the end. For example, with 3
     * banners, index 3 returns "".
     */
    public String getBannerGoUrl(int index){
        if(homeDetail==null||homeDetail.getHomeBanner()==null){
            return "";
        }
        if(homeDetail.getHomeBanner().size()<=index){
            return "";
        }
        return homeDetail.getHomeBanner().get(index).getGo_url();
    }

    /**
     * Linear search that returns the first entry whose id equals the given id. Null or empty ids
     * never match, and null is returned when nothing matches.
     */
    public ResponseDataHomeDetail.HomeDetailBelowBanner findBelowBanner(List<ResponseDataHomeDetail.HomeDetailBelowBanner> belowBanners,String id){
        if(belowBanners==null||belowBanners.isEmpty()){
            return null;
        }
        for(ResponseDataHomeDetail.HomeDetailBelowBanner belowBanner:belowBanners){
            if(belowBanner==null){
                continue;
            }
            if(StringUtils.isEmpty(belowBanner.getId())){
                continue;
            }
            if(TextUtils.equals(id,belowBanner.getId())){
                return belowBanner;
            }
        }
        return null;
    }

    /**
     * Builds a new list on each call, leaving out null entries and those whose home_status equals
     * "0". Returns an empty list when there is no detail or no type list.
     */
    public List<ResponseDataHomeDetail.TaskTypeListEntry> getTypeEntries(){
        List<ResponseDataHomeDetail.TaskTypeListEntry> typeEntries=new ArrayList<>();
        if(homeDetail==null||homeDetail.getTypeList()==null||homeDetail.getTypeList().isEmpty()){
            return typeEntries;
        }
        for(ResponseDataHomeDetail.TaskTypeListEntry typeListEntry:homeDetail.getTypeList()){
            if(typeListEntry==null){
                continue;
            }
            if(TextUtils.equals(typeListEntry.getHome_status(),"0")){
                continue;
            }
            typeEntries.add(typeListEntry);
        }
        return typeEntries;
    }

    /**
     * Indexes into the filtered list. With typeList [A(home_status "0"), B, C], index 0 gives B,
     * index 1 gives C, and index 2 gives null.
     */
    public ResponseDataHomeDetail.TaskTypeListEntry getTypeEntry(int index){
        List<ResponseDataHomeDetail.TaskTypeListEntry> typeEntries=getTypeEntries();
        if(typeEntries==null||typeEntries.isEmpty()){
            return null;
        }
        if(index<0||index>=typeEntries.size()){
            return null;
        }
        return typeEntries.get(index);
    }

    /**
     * Runs on a background thread and reads homeDetail when the task runs, not when it was
     * scheduled.
     */
    public void cacheHomeDetail(){
        DelayUtils.runOnBackground(new Runnable() {
            @Override
            public void run() {
                ServerConfigManager.getInstance().setHomeConfig(homeDetail);
            }
        });
    }

    /**
     * The cached detail takes the place of homeDetail, which the view's binds read back.
     */
    private void fallbackToCachedDetail(){
        ResponseDataHomeDetail cachedHomeDetail=ServerConfigManager.getInstance().getHomeConfig();
        if(cachedHomeDetail!=null){
            homeDetail=cachedHomeDetail;
            mvpView.showHomeDetail(cachedHomeDetail);
            return;
        }
        mvpView.showDetailError();
    }
}
