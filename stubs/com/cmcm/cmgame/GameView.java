// Stand-in for the game platform SDK's game list view: a plain list of the few games the stand-in
// knows (icons from the game host through the app's image loader); a click is reported, no game runs.
package com.cmcm.cmgame;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cmcm.cmgame.util.AppInfo;

public class GameView extends FrameLayout {
    private static final String[][] GAMES = {
            {"2048", "2048"}, {"snake", "贪吃蛇"}, {"gomoku", "五子棋"}, {"sudoku", "数独"}};

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void inflate(final Activity activity) {
        ListView list = new ListView(activity);
        list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return GAMES.length;
            }

            @Override
            public Object getItem(int position) {
                return GAMES[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout row = convertView != null ? (LinearLayout) convertView : newRow(activity);
                ((TextView) row.getChildAt(1)).setText(GAMES[position][1]);
                // The icon URL is built from the host and a fixed list of ids, while the SDK takes
                // its game list and icons from data it downloads.
                CmGameSdk.INSTANCE.imageLoader.loadImage(activity,
                        AppInfo.INSTANCE.getHost() + "/gamesdk/icon/" + GAMES[position][0] + ".png",
                        (ImageView) row.getChildAt(0), android.R.drawable.sym_def_app_icon);
                return row;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (CmGameSdk.INSTANCE.clickCallback != null) {
                    CmGameSdk.INSTANCE.clickCallback.gameClickCallback(GAMES[position][0], "click");
                }
            }
        });
        addView(list);
        CmGameSdk.INSTANCE.gameView = this;
    }

    private static LinearLayout newRow(Context context) {
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        row.addView(new ImageView(context), new LinearLayout.LayoutParams(pad * 4, pad * 4));
        TextView name = new TextView(context);
        name.setPadding(pad, 0, 0, 0);
        name.setTextSize(16);
        row.addView(name);
        return row;
    }

    /**
     * Touches on the game area reach the move view's screen callback.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (CmGameSdk.INSTANCE.moveController != null) {
            CmGameSdk.INSTANCE.moveController.onScreenTouch(event);
        }
        return super.dispatchTouchEvent(event);
    }
}
