/*
 * Shows the game SDK's game view as a tab and registers this fragment as the SDK's listener for
 * game clicks, play time and accounts. When the view data is set up, the GameView inflates against
 * the host activity. Then initGameSdk initializes the SDK account, sets the callbacks and adds a
 * draggable floating button. The callbacks only log. onDestroy removes the callbacks and the
 * floating button from the shared CmGameSdk.INSTANCE, so the SDK stops calling into this fragment
 * once it is gone.
 */
package com.selvonix.playearn.module.main.game;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.GameView;
import com.cmcm.cmgame.IAppCallback;
import com.cmcm.cmgame.IGameAccountCallback;
import com.cmcm.cmgame.IGameAdCallback;
import com.cmcm.cmgame.IGamePlayTimeCallback;
import com.cmcm.cmgame.view.MoveViewController;
import com.selvonix.library.ui.MvpPresenter;
import com.selvonix.library.ui.fragment.CBaseFragment;
import com.selvonix.playearn.R;

/**
 * @Description 游戏Fragment
 */
public class GameFragment extends CBaseFragment implements IAppCallback,IGameAccountCallback
        ,IGameAdCallback,IGamePlayTimeCallback,GameMvpView {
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
        ((GameView)findViewById(R.id.gameView)).inflate(getActivity());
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
    public void gameClickCallback(String gameId, String event) {
        Log.d("cmgamesdk_Main2Activity",event+"----"+gameId);
    }

    /**
     * 玩游戏的时长回调，仅打印日志
     */
    @Override
    public void gamePlayTimeCallback(String gameId, int playTimeInSeconds) {
        Log.d("cmgamesdk_Main2Activity", "play game ："+gameId + "playTimeInSeconds : " + playTimeInSeconds);
    }

    /**
     * 游戏广告回调，仅打印日志
     */
    @Override
    public void onGameAdAction(String gameId, int adType, int adAction) {
        Log.d("cmgamesdk_Main2Activity", "onGameAdAction gameId: " + gameId + " adType: " + adType + " adAction: " + adAction);
    }

    /**
     * 游戏账号回调，仅打印日志，不打印账号、签名和token
     */
    @Override
    public void onGameAccount(long uid, String uidSign, String gameToken) {
        Log.d("cmgamesdk_Main2Activity", "onGameAccount");
    }

    /**
     * 退出
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // These removals undo what initGameSdk registered on the shared CmGameSdk.INSTANCE, which
        // is not tied to this fragment's lifetime.
        CmGameSdk.INSTANCE.removeGameClickCallback();
        CmGameSdk.INSTANCE.setMoveView(null);    //关闭时消除对应的移动按钮
        CmGameSdk.INSTANCE.removeGamePlayTimeCallback();
        CmGameSdk.INSTANCE.removeGameAdCallback();
        CmGameSdk.INSTANCE.removeGameAccountCallback();
    }

    private void initGameSdk() {
        // The account is initialized before any callback is set. The move button is added between
        // the play-time and account callbacks, through setupGameEvents.
        CmGameSdk.INSTANCE.initCmGameAccount();
        CmGameSdk.INSTANCE.setGameClickCallback(GameFragment.this);
        CmGameSdk.INSTANCE.setGamePlayTimeCallback(GameFragment.this);
        setupGameEvents();
        CmGameSdk.INSTANCE.setGameAccountCallback(GameFragment.this);
    }

    /**
     * 创建游戏中可拖动的悬浮按钮
     */
    private void addMoveButton() {
        final View moveView =
                LayoutInflater.from(getContext()).inflate(R.layout.view_cm_game_move_layout, null);
        final MoveViewController moveController =
                new MoveViewController(moveView, new MoveViewController.ClickCallback() {
                    @Override
                    public void onClick(View v) {
                        // Clicking the floating button shows button_two, and clicking button_two
                        // hides it again.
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
        // Anchored to the end edge, 100 px from the right and 350 px from the top; FrameLayout
        // margins are in pixels.
        layoutParams.gravity = (Gravity.END);
        layoutParams.rightMargin = 100;
        layoutParams.topMargin = 350;
        moveController.setLayoutParams(layoutParams);
        moveController.setMovable(true);
        // With screen events enabled, the callback below logs drag and screen-touch events with
        // their action and x,y position.
        moveController.setScreenEventsEnabled(true);
        moveController.setScreenCallback(new MoveViewController.ScreenCallback() {
            @Override
            public void onDrag(MotionEvent event) {
                Log.d("cmgamesdk_Main2Activity",
                        "控件拖拽：" + event.getAction() + ":" + event.getX() + "," + event.getY());
            }
            @Override
            public void onScreenTouch(MotionEvent event) {
                Log.d("cmgamesdk_Main2Activity",
                        "屏幕点击：" + event.getAction() + ":" + event.getX() + "," + event.getY());
            }
        });
        // Registered on the SDK; onDestroy undoes this with setMoveView(null).
        CmGameSdk.INSTANCE.setMoveView(moveController);
    }

    private void setupGameEvents() {
        addMoveButton();
    }
}
