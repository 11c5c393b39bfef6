package com.selvonix.playearn.module.main.game;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.cmcm.cmgame.GameView;
import com.cmcm.cmgame.a_2;
import com.cmcm.cmgame.d_2;
import com.cmcm.cmgame.e_2;
import com.cmcm.cmgame.f_2;
import com.cmcm.cmgame.g_2;
import com.selvonix.library.ui.MvpPresenter;
import com.selvonix.library.ui.fragment.CBaseFragment;
import com.selvonix.playearn.R;

/**
 * @Description 游戏Fragment
 */
public class GameFragment extends CBaseFragment implements d_2,e_2
        ,f_2,g_2,GameMvpView {
    @Override
    protected MvpPresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_game;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        ((GameView)findViewById(R.id.gameView)).a(getActivity());
        initGameSdk();
    }

    @Override
    protected void initEventListener() {

    }

    protected  GamePresenter buildPresenter(){
        return new GamePresenter(this);
    }

    /**
     * 游戏事件回调，仅打印日志
     */
    @Override
    public void a(String gameId, String event) {
        Log.d("cmgamesdk_Main2Activity",event+"----"+gameId);
    }

    /**
     * 玩游戏的时长回调，仅打印日志
     */
    @Override
    public void a(String gameId, int playTimeInSeconds) {
        Log.d("cmgamesdk_Main2Activity", "play game ："+gameId + "playTimeInSeconds : " + playTimeInSeconds);
    }

    /**
     * 游戏广告回调，仅打印日志
     */
    @Override
    public void a(String gameId, int adType, int adAction) {
        Log.d("cmgamesdk_Main2Activity", "onGameAdAction gameId: " + gameId + " adType: " + adType + " adAction: " + adAction);
    }

    /**
     * 游戏账号回调，仅打印日志，不打印账号、签名和token
     */
    @Override
    public void a(long uid, String uidSign, String gameToken) {
        Log.d("cmgamesdk_Main2Activity", "onGameAccount");
    }

    /**
     * 退出
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        a_2.a_4.d();
        a_2.a_4.a((com.cmcm.cmgame.view.a)null);    //关闭时消除对应的移动按钮
        a_2.a_4.e();
        a_2.a_4.f();
        a_2.a_4.g();
    }

    private void initGameSdk() {
        a_2.a_4.c();
        a_2.a_4.a((d_2) GameFragment.this);
        a_2.a_4.a((g_2) GameFragment.this);
        setupGameEvents();
        a_2.a_4.a((e_2) GameFragment.this);
    }

    /**
     * 创建游戏中可拖动的悬浮按钮
     */
    private void addMoveButton() {
        final View moveView =
                LayoutInflater.from(getContext()).inflate(R.layout.view_cm_game_move_layout, null);
        final com.cmcm.cmgame.view.a moveController =
                new com.cmcm.cmgame.view.a(moveView, new com.cmcm.cmgame.view.a.a_2() {
                    @Override
                    public void a(View v) {
                        Toast.makeText(getContext(), "这里被点击了", Toast.LENGTH_SHORT).show();
                        moveView.findViewById(R.id.button_two).setVisibility(View.VISIBLE);
                    }
                });
        moveView.findViewById(R.id.button_two).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveView.findViewById(R.id.button_two).setVisibility(View.GONE);
            }
        });
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = (Gravity.END);
        layoutParams.rightMargin = 100;
        layoutParams.topMargin = 350;
        moveController.a(layoutParams);
        moveController.b(true);
        moveController.a(true);
        moveController.a(new com.cmcm.cmgame.view.a.b() {
            @Override
            public void a(MotionEvent event) {
                Log.d("cmgamesdk_Main2Activity",
                        "控件拖拽：" + event.getAction() + ":" + event.getX() + "," + event.getY());
            }
            @Override
            public void b(MotionEvent event) {
                Log.d("cmgamesdk_Main2Activity",
                        "屏幕点击：" + event.getAction() + ":" + event.getX() + "," + event.getY());
            }
        });
        a_2.a_4.a(moveController);
    }

    private void setupGameEvents() {
        addMoveButton();
    }
}
