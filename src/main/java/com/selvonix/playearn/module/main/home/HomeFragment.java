/*
 * Shows the home screen: a banner carousel, tiles below it, a scrolling notice strip and a list of
 * tasks, all filled from data that HomePresenter loads. reloadData asks the presenter for the home
 * detail and the task list. The presenter stores the detail and calls back showHomeDetail or
 * showTaskList, and the bind methods then read the stored detail back through the presenter rather
 * than from the callback argument. Reloads happen on first setup, on pull-to-refresh, on later
 * resumes and after a login event. The taps that open task screens first call PPUtils.requireLogin
 * and stop when it returns true.
 */
package com.selvonix.playearn.module.main.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.selvonix.library.glide.ImageManager;
import com.selvonix.library.ui.MvpPresenter;
import com.selvonix.library.ui.fragment.CBaseFragment;
import com.selvonix.playearn.R;
import com.selvonix.playearn.data.ServerConfigManager;
import com.selvonix.playearn.bean.event.login.EventLoginComplete;
import com.selvonix.playearn.bean.response.ResponseDataHomeDetail;
import com.selvonix.playearn.bean.response.ResponseDataHomeTaskList;
import com.selvonix.playearn.bean.response.ResponseDataTaskType;
import com.selvonix.playearn.common.PUiUtils;
import com.selvonix.playearn.common.PUtils;
import com.selvonix.playearn.common.other.BannerGlideImageLoader;
import com.selvonix.playearn.module.main.refresh.Refreshable;
import com.selvonix.playearn.module.main.home.adapter.HomeTasksAdapter;
import com.selvonix.playearn.module.main.home.pojo.HomeTaskEntry;
import com.selvonix.playearn.utils.ActivityNavigator;
import com.selvonix.playearn.utils.PPUtils;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sunfusheng.marqueeview.MarqueeView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's HomeView. Every cast of getPresenter() to HomePresenter in this class
 * depends on createPresenter returning the object built by createHomePresenter.
 */
public class HomeFragment extends CBaseFragment implements Refreshable,HomeView {

    private SmartRefreshLayout refreshLayout;
    private Banner bannerView;
    private View locationView;
    private TextView locationText;
    private RecyclerView taskRecyclerView;
    private HomeTasksAdapter tasksAdapter;
    /**
     * Starts true, but initViewData clears it just before its own load, so the next onResume skips
     * one reload. Each onResume then sets it back to true, so later resumes fetch again.
     */
    private boolean needReload =true;

    @Override
    protected MvpPresenter createPresenter() {
        return createHomePresenter();
    }

    /**
     * A subclass may override this to supply its own presenter, but the result must still be a
     * HomePresenter for the casts below to work.
     */
    protected HomePresenter createHomePresenter(){
        return new HomePresenter(this);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        // Registration lets onEventLoginComplete receive login events on the main thread.
        registerEventBus();
        refreshLayout=findViewById(R.id.view_refresh_layout);
        bannerView=findViewById(R.id.view_banner);
        locationView=findViewById(R.id.view_location);
        locationText=findViewById(R.id.tx_location);
        taskRecyclerView=findViewById(R.id.rv_list_content);
        initTaskRecycler();
        // Restores the last city chosen in showCityPicker. When no location is stored or its
        // address is empty, the label keeps its layout text.
        if(ServerConfigManager.getInstance().getLastSelectLocation()!=null&&StringUtils.isEmpty(ServerConfigManager.getInstance().getLastSelectLocation().getLocationAddr())==false){
            locationText.setText(ServerConfigManager.getInstance().getLastSelectLocation().getLocationAddr());
        }
        // Load-more is turned off, so each pull reloads both the detail and the task list through
        // reloadData.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                reloadData();
            }
        });
        needReload=false;
        // First load. The presenter answers through showHomeDetail and showTaskList.
        reloadData();

    }

    @Override
    protected void initEventListener() {
        // Opens the city picker, which writes the chosen city into locationText.
        PUiUtils.setViewOnClickListener(locationView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCityPicker(locationText);
            }
        });
        PUiUtils.setViewOnClickListener(this, R.id.view_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.startTaskSearch(getActivity());
            }
        });
        // The two task-type tiles open the first and second entries of the presenter's filtered
        // type list, via getTypeEntry(0) and getTypeEntry(1).
        PUiUtils.setViewOnClickListener(this, R.id.view_banner_yun_ying_1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(PPUtils.requireLogin()){
                    return;
                }
                openFirstTaskType();
            }
        });
        PUiUtils.setViewOnClickListener(this, R.id.view_banner_yun_ying_2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(PPUtils.requireLogin()){
                    return;
                }
                openSecondTaskType();
            }
        });
        PUiUtils.setViewOnClickListener(this, R.id.view_banner_xin_shou, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(PPUtils.requireLogin()){
                    return;
                }
                openNewbieZone();
            }
        });
        // Both tabs open the same income screen and, unlike the tiles above, do not check login
        // here.
        setViewClickListener(R.id.view_tab_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.startMineIncomeAll(getActivity());
            }
        });
        setViewClickListener(R.id.view_tab_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.startMineIncomeAll(getActivity());
            }
        });
    }

    /**
     * The argument is not read. bindBanner, bindBelowBanner and bindPushNotices each take the
     * detail from the presenter, which stores it before calling this method. Because the spinner
     * is ended both here and in showTaskList, the first response to arrive stops it.
     */
    @Override
    public void showHomeDetail(ResponseDataHomeDetail homeDetail) {
        bindBanner();
        bindBelowBanner();
        bindPushNotices();
        endSmartRefreshRefresh(refreshLayout);
    }

    @Override
    public void showTaskType(ResponseDataTaskType taskType) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume except the one skipped after initViewData's own load.
        if(needReload){
            reloadData();
        }
        needReload=true;
    }

    @Override
    public void refresh() {

    }

    @Override
    public void showDetailError() {

    }

    @Override
    public void showTaskListError() {

    }

    /**
     * Rebuilds the whole list on each call, wrapping each server item in a HomeTaskEntry. The
     * presenter passes either a fresh non-empty list or the cached one.
     */
    @Override
    public void showTaskList(List<ResponseDataHomeTaskList.HomeTaskListItem> taskList) {
        List<HomeTaskEntry> entries=new ArrayList<HomeTaskEntry>();
        for(ResponseDataHomeTaskList.HomeTaskListItem taskListItem:taskList){
            entries.add(new HomeTaskEntry().setTask(taskListItem));
        }
        // An empty input leaves the adapter cleared and still ends the refresh spinner.
        if(entries.isEmpty()){
            tasksAdapter.clear();
            endSmartRefreshRefresh(refreshLayout);
            return;
        }
        tasksAdapter.clear();
        tasksAdapter.addAll(entries);
        endSmartRefreshRefresh(refreshLayout);
    }

    /**
     * Image URLs come from the presenter in banner order. openBannerUrl turns a clicked position
     * back into a link.
     */
    private void bindBanner(){
        List<String> imageUrls=((HomePresenter)getPresenter()).getBannerUrls();
        bannerView.setImages(imageUrls).setImageLoader(new BannerGlideImageLoader()).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                openBannerUrl(position);
            }
        }).start();
    }

    /**
     * The adapter starts with an empty list that showTaskList fills later. Item clicks are routed
     * by position to onTaskItemClick.
     */
    private void initTaskRecycler() {
        taskRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        tasksAdapter = new HomeTasksAdapter(getContext(),new ArrayList<HomeTaskEntry>(), R.layout.view_recylerview_home_task_normal);
        taskRecyclerView.setAdapter(tasksAdapter);
        tasksAdapter.setOnItemClickListener(new EasyRVAdapter.OnItemClickListener<HomeTaskEntry>() {
            @Override
            public void onItemClick(View itemView, int position, HomeTaskEntry itemT) {
                onTaskItemClick(position);
            }
        });
    }

    /**
     * Loads the two images whose below-banner ids are "8" and "10", then fills the two task-type
     * tiles from getTypeEntry(0) and getTypeEntry(1). The early returns for a missing detail or an
     * empty below-banner list also skip the tiles, which then keep whatever they showed before.
     */
    private void bindBelowBanner(){
        ResponseDataHomeDetail homeDetail=((HomePresenter)getPresenter()).getHomeDetail();
        if(homeDetail==null){
            return;
        }
        List<ResponseDataHomeDetail.HomeDetailBelowBanner> belowBanner=homeDetail.getHomeBelowBanner();
        if(belowBanner==null||belowBanner.isEmpty()){
            return;
        }
        ResponseDataHomeDetail.HomeDetailBelowBanner xinshouImg=((HomePresenter)getPresenter()).findBelowBanner(belowBanner,"8");
        ResponseDataHomeDetail.HomeDetailBelowBanner xinviewImg=((HomePresenter)getPresenter()).findBelowBanner(belowBanner,"10");
        if(xinshouImg!=null){
            ImageManager.create(findViewById(R.id.img_xin_shou)).loadImage(PUtils.getImageUrl(xinshouImg.getShow_image()), R.color.transparent);
        }
        if(xinviewImg!=null){
            ImageManager.create(findViewById(R.id.img_xin_view)).loadImage(PUtils.getImageUrl(xinviewImg.getShow_image()), R.color.transparent);
        }
        // Indexes refer to the presenter's filtered list, so entries whose home_status is "0" are
        // not counted.
        ResponseDataHomeDetail.TaskTypeListEntry yunYing1=((HomePresenter)getPresenter()).getTypeEntry(0);
        ResponseDataHomeDetail.TaskTypeListEntry yunYing2=((HomePresenter)getPresenter()).getTypeEntry(1);
        if(yunYing1!=null) {
            ImageManager.create(findViewById(R.id.img_yun_ying_1)).loadImage(PUtils.getImageUrl(yunYing1.getShow_images()), R.color.transparent);
            String yunying_title1=yunYing1.getTitle();
            String yunying_title2=yunYing1.getSubtitle();
            // A null or empty title or subtitle becomes "", so setTextViewText always receives a
            // non-null string.
            if(StringUtils.isEmpty(yunying_title1)){
                yunying_title1="";
            }
            if(StringUtils.isEmpty(yunying_title2)){
                yunying_title2="";
            }
            PUiUtils.setTextViewText(findViewById(R.id.img_yun_ying_title11),yunying_title1);
            PUiUtils.setTextViewText(findViewById(R.id.img_yun_ying_title12),yunying_title2);
        }
        if(yunYing2!=null) {
            ImageManager.create(findViewById(R.id.img_yun_ying_2)).loadImage(PUtils.getImageUrl(yunYing2.getShow_images()), R.color.transparent);
            String yunying_title1=yunYing2.getTitle();
            String yunying_title2=yunYing2.getSubtitle();
            if(StringUtils.isEmpty(yunying_title1)){
                yunying_title1="";
            }
            if(StringUtils.isEmpty(yunying_title2)){
                yunying_title2="";
            }
            PUiUtils.setTextViewText(findViewById(R.id.img_yun_ying_title21),yunying_title1);
            PUiUtils.setTextViewText(findViewById(R.id.img_yun_ying_title22),yunying_title2);
        }
    }


    /**
     * Hides the notice strip whenever there is nothing to scroll: no detail, no push info, only
     * null entries or empty messages, or no marquee view in the layout. Example: push info [null,
     * entry with empty msg_info] gives an empty noticeList, so the strip is hidden.
     */
    private void bindPushNotices(){
        ResponseDataHomeDetail homeDetail=((HomePresenter)getPresenter()).getHomeDetail();
        if(homeDetail==null){
            PUiUtils.setViewVisible(this,R.id.view_home_notice,View.GONE);
            return;
        }
        List<ResponseDataHomeDetail.HomeDetailPushInfoEntry> pushInfo=homeDetail.getPushInfo();
        if(pushInfo==null||pushInfo.isEmpty()){
            PUiUtils.setViewVisible(this,R.id.view_home_notice,View.GONE);
            return;
        }
        List<String> noticeList=new ArrayList<>();
        for(ResponseDataHomeDetail.HomeDetailPushInfoEntry infoEntry:pushInfo){
            if(infoEntry==null){
                continue;
            }
            if(StringUtils.isEmpty(infoEntry.getMsg_info())==false){
                noticeList.add(infoEntry.getMsg_info());
            }
        }
        if(noticeList.isEmpty()){
            PUiUtils.setViewVisible(this,R.id.view_home_notice,View.GONE);
            return;
        }
        MarqueeView marqueeView=findViewById(R.id.view_notice_marquee);
        if(marqueeView==null){
            PUiUtils.setViewVisible(this,R.id.view_home_notice,View.GONE);
            return;
        }
        // Set visible here because an earlier bind may have hidden the strip.
        PUiUtils.setViewVisible(this,R.id.view_home_notice,View.VISIBLE);
        marqueeView.startWithList(noticeList, R.anim.anim_bottom_in, R.anim.anim_top_out);
    }

    /**
     * An empty link opens nothing. This includes the "" the presenter returns for an out-of-range
     * position.
     */
    private void openBannerUrl(int position){
        String goUrl=((HomePresenter)getPresenter()).getBannerGoUrl(position);
        if(StringUtils.isEmpty(goUrl)){
            return;
        }
        ActivityNavigator.startX5WebBrowser(getActivity(),goUrl);
    }

    /**
     * Builds a province and city wheel. On selection only the city name is used: it is shown in
     * the given label and saved as the last location address, which initViewData restores on the
     * next setup. Cancel does nothing.
     */
    private void showCityPicker(final TextView textView){
        if(textView==null){
            return;
        }
        //设置显示的选择器样式
        CityConfig cityConfig = new CityConfig.Builder()
                .title("选择城市")//标题
                .visibleItemsCount(5)//显示行数
                .province("北京市")   //默认显示的省份
                .city("北京市")//默认显示的城市
                .district("北京市")//默认显示的区县
                .provinceCyclic(true)//省份滚轮是否可以循环
                .cityCyclic(true)//城市滚轮是否可以循环
                .districtCyclic(false)//区县滚轮是否循环
                .setCityWheelType(CityConfig.WheelType.PRO_CITY)
                .setCustomItemLayout(R.layout.view_city_picker_item_city)//自定义布局样式
                .setCustomItemTextViewId(R.id.item_city_name_tv)
                .setShowGAT(true)
                .build();
        // A new picker is created and initialised on every tap.
        CityPickerView cityPicker=new CityPickerView();
        cityPicker.init(getContext());
        cityPicker.setConfig(cityConfig);
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                textView.setText(city.getName());
                ServerConfigManager.getInstance().setLastSelectLocationAddr(city.getName());
            }

            @Override
            public void onCancel() {

            }
        });
        //显示
        cityPicker.showCityPicker();
    }

    /**
     * Checks login itself as well, so the guard applies wherever this method is called from.
     */
    private void openNewbieZone(){
        if(PPUtils.requireLogin()){
            return;
        }
        ActivityNavigator.startNewerTask(getActivity());
    }

    /**
     * Opens the task list for the first filtered task type, using its ext_id and title. Nothing
     * happens when the detail has not loaded or no entry is left after filtering.
     */
    private void openFirstTaskType(){
        if(PPUtils.requireLogin()){
            return;
        }
        if(((HomePresenter)getPresenter()).getHomeDetail()==null){
            return;
        }
        ResponseDataHomeDetail.TaskTypeListEntry yunYing1=((HomePresenter)getPresenter()).getTypeEntry(0);
        if(yunYing1==null){
            return;
        }
        ActivityNavigator.startTaskListOperation(getActivity(),yunYing1.getExt_id(),yunYing1.getTitle());
    }

    /**
     * Same as openFirstTaskType but uses the second filtered entry, so it does nothing when fewer
     * than two entries remain.
     */
    private void openSecondTaskType(){
        if(PPUtils.requireLogin()){
            return;
        }
        if(((HomePresenter)getPresenter()).getHomeDetail()==null){
            return;
        }
        ResponseDataHomeDetail.TaskTypeListEntry yunYing2=((HomePresenter)getPresenter()).getTypeEntry(1);
        if(yunYing2==null){
            return;
        }
        ActivityNavigator.startTaskListOperation(getActivity(),yunYing2.getExt_id(),yunYing2.getTitle());
    }

    /**
     * Opens task detail only when the user is logged in, the entry holds a task, and
     * PPUtils.isTaskAvailable accepts the task's order_status. Otherwise the tap is ignored.
     */
    private void onTaskItemClick(int position){
        if(PPUtils.requireLogin()){
            return;
        }
        HomeTaskEntry entry=tasksAdapter.getItemAt(position);
        if(entry==null||entry.getTask()==null){
            return;
        }
        if(PPUtils.isTaskAvailable(entry.getTask().getOrder_status())==false){
            return;
        }
        ActivityNavigator.startTaskDetailRegister(getActivity(),entry.getTask().getTask_id());
    }

    /**
     * Reloads both the detail and the task list after a login completes. A null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLoginComplete(EventLoginComplete args){
        if(args==null){
            return;
        }
        reloadData();
    }

    /**
     * Starts both requests one after the other. Each completes on its own and calls its own view
     * method, so their results can arrive in either order.
     */
    private void reloadData(){
        ((HomePresenter)getPresenter()).loadHomeDetail();
        ((HomePresenter)getPresenter()).loadTaskList();
    }
}
